/*
 * User account fields held as public values: a session token, profile data and four int fields
 * named isA to isD.
 */
package com.rensavan.memorytrainer.model;

public class UserModel {
	public String userToken;
	public int userId;
	public String userName;
	public String sex;
	public int age;
	public int floor;
	public int isA;
	public int isB;
	public int isC;
	public int isD;

}
