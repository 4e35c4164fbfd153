/*
 * Serializable holder for two independent lists, image strings and Android Bitmaps, each starting
 * empty. Nothing keeps their sizes or order aligned, and the getters return the stored lists
 * themselves.
 */
package com.landario.swhtsjx.entitys;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class UpdataImageList implements Serializable{
	private List<String> images=new ArrayList<>();

	private List<Bitmap> bitmaps=new ArrayList<>();

	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public List<String> getImages() {
		return images;
	}

	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
