/*
 * Plain string record for a promoted app entry: an ID, two package identifiers (PackageID and
 * PromotionPackageID), an image and a name. Setters store values as given, null included, with no
 * validation, and getters return them unchanged.
 */
package com.gardador.latamangeshkarhitsongs.model;

public class PromotionApp {

	private String ID;
	private String PackageID;
	private String PromotionPackageID;
	private String PromotionImage;
	private String PromotionName;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPackageID() {
		return PackageID;
	}
	public void setPackageID(String packageID) {
		PackageID = packageID;
	}
	public String getPromotionPackageID() {
		return PromotionPackageID;
	}
	public void setPromotionPackageID(String promotionPackageID) {
		PromotionPackageID = promotionPackageID;
	}
	public String getPromotionImage() {
		return PromotionImage;
	}
	public void setPromotionImage(String promotionImage) {
		PromotionImage = promotionImage;
	}
	public String getPromotionName() {
		return PromotionName;
	}
	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}

}
