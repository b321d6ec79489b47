/*
 * A serializable line in a memory palace's detail list. New lines start in edit mode with content
 * null.
 */
package com.rensavan.memorytrainer.model;

import java.io.Serializable;

public class PalaceDetailItemModel implements Serializable{
	private static final long serialVersionUID = 4987743219854L;

	public String content;
	public boolean isEdit;

	public PalaceDetailItemModel(){
		isEdit = true;
	}
}
