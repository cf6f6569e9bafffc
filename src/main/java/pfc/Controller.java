/*
 * Backs a JSF page for choosing a device, narrowing the device drop-down with a Filter and listing
 * the files the chosen device supports. The constructor fills the drop-down from DataManager, and
 * applyFilter and removeFilter rebuild that same list. query turns the selected option value back
 * into a device name through its position in the list. It then splits the supported files into
 * per-type lists that the page reads through the getters.
 */
package pfc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.faces.model.SelectItem;

public class Controller {

	/**
	 * Source of every device name, device-feature set and supported-file set used here; it is
	 * created once per Controller.
	 */
	private DataManager dataManager;

	/**
	 * Option value of the chosen drop-down entry. "0" is the placeholder and means nothing is
	 * chosen; any other value is that entry's index in deviceItems.
	 */
	private String selectedDevice;
	private String selectedFileType;

	/**
	 * The constructor, applyFilter and removeFilter all put the placeholder at index 0, so the
	 * entry at index i carries the value Integer.toString(i).
	 */
	private List<SelectItem> deviceItems;
	private List<SelectItem> fileTypeItems;

	private Device device;
	private List<File> otherFiles;
	/**
	 * The per-type result lists are allocated here so the page can read them before any query;
	 * query clears and refills them.
	 */
	private List<AudioFile> audioFiles;
	private List<VideoFile> videoFiles;
	private List<ImageFile> imageFiles;
	private List<ExecutableFile> executableFiles;

	/**
	 * Set true by a query that resolved a device and false when query sees the placeholder.
	 */
	private boolean showResults;
	private boolean filterON;

	/**
	 * Option values equal their labels, and Filter.getOs compares against exactly these strings.
	 */
	Set<SelectItem> osItems;

	// The filter for selecting the devices
	private Filter filter = new Filter();

	public Controller() {
		dataManager = new DataManager();
		deviceItems = new ArrayList<SelectItem>();
		deviceItems.add(new SelectItem("0", "Seleccionar dispositiu ..."));
		Iterator<String> it = dataManager.getDeviceNames().iterator();
		// Numbering starts at 1 because index 0 holds the placeholder: names A and B become values
		// "1" and "2" at list positions 1 and 2.
		int i = 1;
		while (it.hasNext()) {
			deviceItems.add(new SelectItem(Integer.toString(i), it.next()));
			i++;
		}

		fileTypeItems = new ArrayList<SelectItem>();
		fileTypeItems.add(new SelectItem("0", "Tots"));
		fileTypeItems.add(new SelectItem("1", "Audio"));
		fileTypeItems.add(new SelectItem("2", "Video"));
		fileTypeItems.add(new SelectItem("3", "Imatge"));
		fileTypeItems.add(new SelectItem("4", "Altres"));

		// A LinkedHashSet keeps the options in the order they are added here.
		osItems = new LinkedHashSet<SelectItem>();
		osItems.add(new SelectItem("Qualsevol", "Qualsevol"));
		osItems.add(new SelectItem("Android", "Android"));
		osItems.add(new SelectItem("Windows Phone", "Windows Phone"));
		osItems.add(new SelectItem("Altres", "Altres"));

		selectedDevice = "0";
		selectedFileType = "0";

		audioFiles = new ArrayList<AudioFile>();
		videoFiles = new ArrayList<VideoFile>();
		imageFiles = new ArrayList<ImageFile>();
		executableFiles = new ArrayList<ExecutableFile>();
		otherFiles = new ArrayList<File>();

		showResults = false;

		filterON = false;
	}

	public boolean isFilterON() {
		return filterON;
	}

	public void setFilterON(boolean filterON) {
		this.filterON = filterON;
	}


	public Set<SelectItem> getOsItems() {
		return osItems;
	}

	public void setOsItems(Set<SelectItem> osItems) {
		this.osItems = osItems;
	}

	public List<SelectItem> getDeviceItems() {
		return deviceItems;
	}

	public void setDeviceItems(List<SelectItem> deviceItems) {
		this.deviceItems = deviceItems;
	}

	public List<SelectItem> getFileTypeItems() {
		return fileTypeItems;
	}

	public void setFileTypeItems(List<SelectItem> fileTypeItems) {
		this.fileTypeItems = fileTypeItems;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public String getSelectedDevice() {
		return selectedDevice;
	}

	public void setSelectedDevice(String device) {
		this.selectedDevice = device;
	}

	public String getSelectedFileType() {
		return selectedFileType;
	}

	public void setSelectedFileType(String fileType) {
		this.selectedFileType = fileType;
	}

	public List<File> getOtherFiles() {
		return otherFiles;
	}

	public void setOtherFiles(List<File> otherFiles) {
		this.otherFiles = otherFiles;
	}

	public List<AudioFile> getAudioFiles() {
		return audioFiles;
	}

	public void setAudioFiles(List<AudioFile> audioFiles) {
		this.audioFiles = audioFiles;
	}

	public List<VideoFile> getVideoFiles() {
		return videoFiles;
	}

	public void setVideoFiles(List<VideoFile> videoFiles) {
		this.videoFiles = videoFiles;
	}

	public List<ImageFile> getImageFiles() {
		return imageFiles;
	}

	public void setImageFiles(List<ImageFile> imageFiles) {
		this.imageFiles = imageFiles;
	}

	public List<ExecutableFile> getExecutableFiles() {
		return executableFiles;
	}

	public void setExecutableFiles(List<ExecutableFile> executableFiles) {
		this.executableFiles = executableFiles;
	}

	public boolean isShowResults() {
		return showResults;
	}

	public void setShowResults(boolean showResults) {
		this.showResults = showResults;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	/**
	 * Starts from all device names and narrows them with one set operation per active criterion.
	 * It uses retainAll when a feature is wanted and removeAll when it must be absent, then
	 * renumbers the drop-down. Example: accelerometer required and wifi excluded leaves the
	 * accelerometer devices minus those with wifi.
	 */
	public String applyFilter() {
		deviceItems.clear();
		deviceItems.add(new SelectItem("0", "Seleccionar dispositiu ..."));
		Set<String> filteredSet = dataManager.getDeviceNames();
		if (filter.isAccelActive()) {
			Set<String> devsWithAccel = dataManager
					.getDeviceNamesWithAccelerometer();
			if (filter.isAccel()) {
				// When the accelerometer is required, its set replaces the working set instead of
				// being intersected with it; later criteria then narrow that set.
				filteredSet = devsWithAccel;
			} else {
				filteredSet.removeAll(devsWithAccel);
			}
		}
		if (filter.isLightActive()) {
			Set<String> devsWithLight = dataManager
					.getDeviceNamesWithLightSensor();
			if (filter.isLight()) {
				filteredSet.retainAll(devsWithLight);
			} else {
				filteredSet.removeAll(devsWithLight);
			}
		}
		if (filter.isHtml5Active()) {
			Set<String> devsWithHTML5 = dataManager
					.getDeviceNamesWithHTML5Support();
			if (filter.isHtml5()) {
				filteredSet.retainAll(devsWithHTML5);
			} else {
				filteredSet.removeAll(devsWithHTML5);
			}
		}
		if (filter.isFlashActive()) {

			// The wanted flash value is passed to DataManager, so a single retainAll covers both
			// the required case and the excluded case.
			filteredSet.retainAll(dataManager.getDeviceNamesWithFlash(filter
					.isFlash()));
		}
		if (filter.isSatActive()) {
			Set<String> devsWithSat = dataManager
					.getDeviceNamesWithSatelliteLocation();
			if (filter.isSat()) {
				filteredSet.retainAll(devsWithSat);
			} else {
				filteredSet.removeAll(devsWithSat);
			}
		}

		if (filter.isWifiActive()) {
			Set<String> devsWithWifi = dataManager.getDeviceNamesWithWifi();
			if (filter.isWifi()) {
				filteredSet.retainAll(devsWithWifi);

			} else {
				filteredSet.removeAll(devsWithWifi);
			}
		}
		// A size of 0, the Filter default, skips this criterion; any positive value keeps only the
		// names returned for displays greater than it.
		if (filter.getDisplaySize() > 0) {
			filteredSet.retainAll(dataManager
					.getDeviceNamesWithDisplayGreaterThan(filter
							.getDisplaySize()));
		}
		// "Qualsevol" turns OS filtering off, "Altres" keeps devices whose OS is neither Android
		// nor Windows, and any other value is passed on as the OS name.
		if (!filter.getOs().equals("Qualsevol")) {
			if(filter.getOs().equals("Altres")){
				filteredSet.retainAll(dataManager.getDeviceNamesWithOSNoAndroidWindows());
			}else{
				filteredSet.retainAll(dataManager.getDeviceNamesWithOS(filter.getOs()));
			}
		}

		// Renumbering from 1 keeps each option value equal to its position in the filtered list.
		Iterator<String> it = filteredSet.iterator();
		int i = 1;
		while (it.hasNext()) {
			deviceItems.add(new SelectItem(Integer.toString(i), it.next()));
			i++;
		}

		this.filterON = true;

		return "success";
	}

	/**
	 * Rebuilds the full list with the same numbering as the constructor and clears filterON; the
	 * Filter object keeps its settings.
	 */
	public String removeFilter() {
		deviceItems.clear();
		deviceItems.add(new SelectItem("0", "Seleccionar dispositiu ..."));
		Iterator<String> it = dataManager.getDeviceNames().iterator();
		int i = 1;
		while (it.hasNext()) {
			deviceItems.add(new SelectItem(Integer.toString(i), it.next()));
			i++;
		}
		this.filterON = false;
		return "success";
	}

	/**
	 * Resolves the device from the label of the entry whose index equals the selected value, so
	 * value "2" reads deviceItems.get(2). The value must refer to the current list, since
	 * applyFilter and removeFilter renumber it. The method returns "success", or "fail" for the
	 * placeholder.
	 */
	public String query() {

		if (!selectedDevice.equals("0")) {
			this.device = dataManager.getDeviceByModel(deviceItems.get(
					Integer.parseInt(selectedDevice)).getLabel());
			Set<File> files = dataManager.getFilesSupportedByModel(device
					.getModel());
			// Clearing first keeps files from an earlier query out of the new results.
			audioFiles.clear();
			imageFiles.clear();
			videoFiles.clear();
			executableFiles.clear();
			otherFiles.clear();
			Iterator<File> it = files.iterator();
			while (it.hasNext()) {
				File f = it.next();

				// Matches on the exact runtime class name, so only instances of exactly these four
				// classes land in typed lists. Anything else, including their subclasses, goes to
				// otherFiles.
				if (f.getClass().getName().equals("pfc.AudioFile")) {
					audioFiles.add((AudioFile) f);
				} else if (f.getClass().getName().equals("pfc.ImageFile")) {
					imageFiles.add((ImageFile) f);
				} else if (f.getClass().getName().equals("pfc.VideoFile")) {
					videoFiles.add((VideoFile) f);
				} else if (f.getClass().getName().equals("pfc.ExecutableFile")) {
					executableFiles.add((ExecutableFile) f);
				} else {
					otherFiles.add(f);
				}

			}

			showResults = true;
			return "success";
		} else {
			// The earlier result lists are left as they were; only the flag hides them.
			showResults = false;
			return "fail";
		}
	}
}
