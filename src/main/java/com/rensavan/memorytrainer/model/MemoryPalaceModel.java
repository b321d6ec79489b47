/*
 * A serializable memory palace with id, name, description and detail items. The constructor sets
 * the three strings to empty but leaves mpDetailList null.
 */
package com.rensavan.memorytrainer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MemoryPalaceModel implements Serializable{
	private static final long serialVersionUID = 46662343219854L;

	public String id;
	public String name;
	public String des;

	public ArrayList<PalaceDetailItemModel> mpDetailList;

	public MemoryPalaceModel(){
		id = "";
		name = "";
		des = "";
	}
}
