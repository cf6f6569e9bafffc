/*
 * Holds one device's specifications as plain properties, with no validation in the setters, so
 * unset numbers stay 0 and unset strings stay null. The controller test reads a device back with
 * values such as 1200 MHz, 1024 MiB and 16000 MB.
 */
package pfc;

public class Device {

	private String model;
	private String url;
	private String vendor;
	private String cpu;
	// CPU frequency in MHz
	private long cpuFreq;
	// RAM in MiB
	private long ramMemory;
	// Storage in MB
	private long storageMemory;
	/**
	 * A float, e.g. 4.3, so the tests compare it with a small tolerance.
	 */
	private float displaySize;
	/**
	 * Given in the tests as 480 wide by 800 high.
	 */
	private long resolutionWidth;
	private long resolutionHeight;
	/**
	 * The full name with its version, e.g. "Android 2.3", while the tests' OS filter picks by
	 * family names such as "Android".
	 */
	private String operatingSystem;

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public long getCpuFreq() {
		return cpuFreq;
	}

	public void setCpuFreq(long cpuFreq) {
		this.cpuFreq = cpuFreq;
	}

	public long getRamMemory() {
		return ramMemory;
	}

	public void setRamMemory(long ramMemory) {
		this.ramMemory = ramMemory;
	}

	public long getStorageMemory() {
		return storageMemory;
	}

	public void setStorageMemory(long storageMemory) {
		this.storageMemory = storageMemory;
	}

	public float getDisplaySize() {
		return displaySize;
	}

	public void setDisplaySize(float displaySize) {
		this.displaySize = displaySize;
	}

	public long getResolutionWidth() {
		return resolutionWidth;
	}

	public void setResolutionWidth(long resolutionWidth) {
		this.resolutionWidth = resolutionWidth;
	}

	public long getResolutionHeight() {
		return resolutionHeight;
	}

	public void setResolutionHeight(long resolutionHeight) {
		this.resolutionHeight = resolutionHeight;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
}
