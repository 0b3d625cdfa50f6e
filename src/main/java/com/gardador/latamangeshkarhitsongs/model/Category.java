/*
 * Holds one category record as plain strings, with a getter and setter for each field and no
 * checks or conversion. Flags such as IsActive, IsPlayList and IsRedirect and numbers such as
 * SortOrder and LimitCount reach callers as text, and each caller must parse them. A setter stores
 * exactly what it is given, null included, and a getter returns it unchanged.
 */
package com.gardador.latamangeshkarhitsongs.model;

public class Category {
	private String	ID;
	private String	Name;
	private String	ShortDesc;
	private String	Keyword;
	private String	PackageId;
	private String	Image;
	private String	IsActive;
	private String PlayListCode;
	private String IsPlayList; 
	/**
	 * Held as text, so ordering by it needs parsing first: compared as strings, "10" comes before
	 * "9".
	 */
	private String SortOrder;
	private String YoutubeAPI;
	private String LimitActivate;
	/**
	 * A String like the flags beside it, so a caller that wants a number must parse it and handle
	 * null or non-numeric text itself.
	 */
	private String LimitCount;
	private String IsRedirect;
	private String RedirectPackageID;	
	
	
	public String getShortDesc() {
		return ShortDesc;
	}
	public void setShortDesc(String shortDesc) {
		ShortDesc = shortDesc;
	}
	public String getYoutubeAPI() {
		return YoutubeAPI;
	}
	public void setYoutubeAPI(String youtubeAPI) {
		YoutubeAPI = youtubeAPI;
	}
	public String getLimitActivate() {
		return LimitActivate;
	}
	public void setLimitActivate(String limitActivate) {
		LimitActivate = limitActivate;
	}
	public String getLimitCount() {
		return LimitCount;
	}
	public void setLimitCount(String limitCount) {
		LimitCount = limitCount;
	}
	public String getIsRedirect() {
		return IsRedirect;
	}
	public void setIsRedirect(String isRedirect) {
		IsRedirect = isRedirect;
	}
	public String getRedirectPackageID() {
		return RedirectPackageID;
	}
	public void setRedirectPackageID(String redirectPackageID) {
		RedirectPackageID = redirectPackageID;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getPackageId() {
		return PackageId;
	}
	public void setPackageId(String packageId) {
		PackageId = packageId;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getIsActive() {
		return IsActive;
	}
	public void setIsActive(String isActive) {
		IsActive = isActive;
	}
	public String getPlayListCode() {
		return PlayListCode;
	}
	public void setPlayListCode(String playListCode) {
		PlayListCode = playListCode;
	}
	public String getIsPlayList() {
		return IsPlayList;
	}
	public void setIsPlayList(String isPlayList) {
		IsPlayList = isPlayList;
	}
	public String getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
	}
}
