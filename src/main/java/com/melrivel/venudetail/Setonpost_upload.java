/*
 * Declares two callbacks, one before and one after an upload.
 */
package com.melrivel.venudetail;

public interface Setonpost_upload {

	public abstract void onpre_upload();

	public abstract void onpost_upload();

}
