/*
 * Holds the device search criteria that Controller.applyFilter reads. Most features come as a pair
 * of flags: the *Active flag says whether the criterion applies, and the plain flag says whether
 * the feature must be present or absent. By default every criterion is inactive, displaySize is 0
 * and os is "Qualsevol", which leaves the full device list.
 */
package pfc;

public class Filter {

	/**
	 * A value flag matters only while its Active flag is true; true requires the feature and false
	 * excludes it.
	 */
	private boolean accelActive = false;
	private boolean accel = true;

	private boolean tempActive = false;
	private boolean temp = true;

	private boolean lightActive = false;
	private boolean light = true;

	private boolean html5Active = false;
	private boolean html5 = true;

	private boolean flashActive = false;
	private boolean flash = true;

	private boolean wifiActive = false;
	private boolean wifi = true;

	private boolean satActive = false;
	private boolean sat = true;

	/**
	 * 0 means no display criterion; applyFilter uses a positive value as an exclusive lower bound.
	 */
	private float displaySize = 0;

	/**
	 * Must equal one of the option values in Controller.osItems, because applyFilter compares it
	 * against "Qualsevol" and "Altres" by exact string.
	 */
	private String os = "Qualsevol";

	public boolean isSatActive() {
		return satActive;
	}

	public void setSatActive(boolean satActive) {
		this.satActive = satActive;
	}

	public boolean isSat() {
		return sat;
	}

	public void setSat(boolean sat) {
		this.sat = sat;
	}

	public boolean isTempActive() {
		return tempActive;
	}

	public void setTempActive(boolean tempActive) {
		this.tempActive = tempActive;
	}

	public boolean isLightActive() {
		return lightActive;
	}

	public void setLightActive(boolean lightActive) {
		this.lightActive = lightActive;
	}

	public boolean isHtml5Active() {
		return html5Active;
	}

	public void setHtml5Active(boolean html5Active) {
		this.html5Active = html5Active;
	}

	public boolean isFlashActive() {
		return flashActive;
	}

	public void setFlashActive(boolean flashActive) {
		this.flashActive = flashActive;
	}

	public boolean isWifiActive() {
		return wifiActive;
	}

	public void setWifiActive(boolean wifiActive) {
		this.wifiActive = wifiActive;
	}

	public boolean isAccelActive() {
		return accelActive;
	}

	public void setAccelActive(boolean accelActive) {
		this.accelActive = accelActive;
	}

	public boolean isAccel() {
		return accel;
	}

	public void setAccel(boolean accel) {
		this.accel = accel;
	}

	public boolean isTemp() {
		return temp;
	}

	public void setTemp(boolean temp) {
		this.temp = temp;
	}

	public boolean isLight() {
		return light;
	}

	public void setLight(boolean light) {
		this.light = light;
	}

	public boolean isHtml5() {
		return html5;
	}

	public void setHtml5(boolean html5) {
		this.html5 = html5;
	}

	public boolean isFlash() {
		return flash;
	}

	public void setFlash(boolean flash) {
		this.flash = flash;
	}

	public boolean isWifi() {
		return wifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public float getDisplaySize() {
		return displaySize;
	}

	public void setDisplaySize(float displaySize) {
		this.displaySize = displaySize;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

}
