/*
 * One item of a camera-mind exercise, where id starts at -1 and num at 1 until a caller sets them.
 */
package com.rensavan.memorytrainer.model;

public class CameraMindModel {
    public int id;
    public int num;
    public boolean errorFlag;
    public boolean isHide;
    public String imageName;

    public CameraMindModel(){
        id = -1;
        num = 1;
        errorFlag = false;
        isHide = false;
    }
}
