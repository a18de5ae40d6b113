/*
 * Mutable data record for one advertisement, with eight fields. They are filled either all at once
 * by the full constructor, or one by one through the setters after the no-argument constructor,
 * and are read back through the getters. AdvertisementHolder reads only the icon, headline, rating
 * and body.
 */
package com.talvovan.speed.test.MyAds;

public class Advertisement {

	/**
	 * AdvertisementHolder passes this to ImageView.setImageResource, so it holds a drawable
	 * resource id rather than pixel data.
	 */
	private int appIcon;
	private String headline;
	private float rating;
	private String body;
	private int image;
	private String price;
	private String store;
	private String callToAction;

	/**
	 * Leaves every field at its default (0, 0f or null), so the getters return those values until
	 * the setters are called.
	 */
	public Advertisement() {
		super();
	}



	public Advertisement(int appIcon, String headline, float rating, String body, int image, String price, String store, String callToAction) {
		this.appIcon = appIcon;
		this.headline = headline;
		this.rating = rating;
		this.body = body;
		this.image = image;
		this.price = price;
		this.store = store;
		this.callToAction = callToAction;
	}

	public int getAppIcon() {
		return appIcon;
	}

	public String getHeadline() {
		return headline;
	}

	public float getRating() {
		return rating;
	}

	public String getBody() {
		return body;
	}

	public int getImage() {
		return image;
	}

	public String getPrice() {
		return price;
	}

	public String getStore() {
		return store;
	}

	public String getCallToAction() {
		return callToAction;
	}


	public void setAppIcon(int appIcon) {
		this.appIcon = appIcon;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public void setCallToAction(String callToAction) {
		this.callToAction = callToAction;
	}
}
