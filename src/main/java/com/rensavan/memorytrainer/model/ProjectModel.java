/*
 * Describes a training project and the Activity class that opens it. The three-argument
 * constructor sets only id, name and activityClass and leaves the other fields at their defaults.
 */
package com.rensavan.memorytrainer.model;

public class ProjectModel {

	public int id;
	public String name;
	public String charName;
	public Class activityClass;
	public int background;
	public String url;
	public int charType;
	public int itemCounts;
	public int time;
	

	public ProjectModel(){
	}

	public ProjectModel(int id, String name, Class activityClass){
		this.id = id;
		this.name = name;
		this.activityClass = activityClass;
	}
}
