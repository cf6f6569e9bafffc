/*
 * Checks Controller against the ontology file, reached through a mocked FacesContext that is
 * installed before each test and cleared after it. Each test drives the controller as a page
 * would: it sets a Filter or a selected device index, calls an action, asserts the outcome string,
 * then reads the device items, the device details or the file lists for each kind. Helpers turn
 * items and URLs into sets, so results compare regardless of order.
 */
package pfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ControllerTest {

	/**
	 * The mock serves this path to the controller, and the same path under src/main/webapp is
	 * opened on disk.
	 */
	private static final String ONTOLOGY = "/WEB-INF/dispositiusmobils.owl";

	// Gives access to the protected FacesContext.setCurrentInstance
	private abstract static class CurrentFacesContext extends FacesContext {
		/**
		 * Callable here because the nested subclass may use the protected static setter; the class
		 * is never instantiated.
		 */
		static void set(FacesContext context) {
			setCurrentInstance(context);
		}
	}

	private Controller controller;

	@Before
	public void setUp() throws IOException {
		FacesContext context = mock(FacesContext.class);
		ExternalContext externalContext = mock(ExternalContext.class);
		when(context.getExternalContext()).thenReturn(externalContext);
		// Mockito hands back this same stream on every call, so it can be read only once per test;
		// setUp opens a fresh one each time.
		when(externalContext.getResourceAsStream(ONTOLOGY)).thenReturn(
				new FileInputStream("src/main/webapp" + ONTOLOGY));
		CurrentFacesContext.set(context);
		// Built after the context is installed, so any FacesContext lookup during construction
		// finds the mock.
		controller = new Controller();
	}

	@After
	public void tearDown() {
		// Clears the thread-bound instance so the mock does not leak into other tests.
		CurrentFacesContext.set(null);
	}

	private static Set<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	/**
	 * Item 0 must be the placeholder prompt; the rest come back as a set, e.g. seven items give
	 * six labels.
	 */
	private Set<String> deviceLabels() {
		List<SelectItem> items = controller.getDeviceItems();
		assertEquals("Seleccionar dispositiu ...", items.get(0).getLabel());
		Set<String> labels = new HashSet<String>();
		for (SelectItem item : items.subList(1, items.size())) {
			labels.add(item.getLabel());
		}
		// Fails if two devices share a label, because the set would then be smaller than the item
		// count minus one.
		assertEquals(items.size() - 1, labels.size());
		return labels;
	}

	private static final Set<String> ALL_DEVICES = set("Galaxy S II",
			"Wildfire", "Galaxy Y", "Lumia 800", "iPhone 4S", "2700 classic");

	@Test
	public void listsEveryDeviceOfTheOntology() {
		assertEquals(ALL_DEVICES, deviceLabels());
	}

	/**
	 * Requires the action to report success before reading the resulting device list.
	 */
	private Set<String> applyFilter(Filter filter) {
		controller.setFilter(filter);
		assertEquals("success", controller.applyFilter());
		return deviceLabels();
	}

	@Test
	public void filterKeepsTheDevicesThatMeetEveryCriterion() {
		Filter filter = new Filter();
		filter.setAccelActive(true);
		filter.setLightActive(true);
		filter.setHtml5Active(true);
		filter.setFlashActive(true);
		filter.setSatActive(true);
		filter.setWifiActive(true);
		filter.setDisplaySize(3.6f);
		assertEquals(set("Galaxy S II", "Lumia 800"), applyFilter(filter));
		assertTrue(controller.isFilterON());

		// Removing the filter must restore the full list and clear the filter flag.
		assertEquals("success", controller.removeFilter());
		assertEquals(ALL_DEVICES, deviceLabels());
		assertFalse(controller.isFilterON());
	}

	@Test
	public void criteriaThatMustBeLackedDropTheDevicesThatHaveThem() {
		Filter filter = new Filter();
		filter.setAccelActive(true);
		filter.setAccel(false);
		assertEquals(set("2700 classic"), applyFilter(filter));

		filter = new Filter();
		filter.setLightActive(true);
		filter.setLight(false);
		assertEquals(set("Wildfire", "Galaxy Y", "2700 classic"),
				applyFilter(filter));

		filter = new Filter();
		filter.setHtml5Active(true);
		filter.setHtml5(false);
		assertEquals(set("Wildfire", "2700 classic"), applyFilter(filter));

		filter = new Filter();
		filter.setFlashActive(true);
		filter.setFlash(false);
		assertEquals(set("Galaxy Y", "2700 classic"), applyFilter(filter));

		filter = new Filter();
		filter.setSatActive(true);
		filter.setSat(false);
		filter.setWifiActive(true);
		filter.setWifi(false);
		assertEquals(set("2700 classic"), applyFilter(filter));
	}

	@Test
	public void displaySizeKeepsOnlyLargerDisplays() {
		Filter filter = new Filter();
		filter.setDisplaySize(3.5f);
		assertEquals(set("Galaxy S II", "Lumia 800"), applyFilter(filter));
	}

	@Test
	public void operatingSystemFilter() {
		List<String> os = new ArrayList<String>();
		for (SelectItem item : controller.getOsItems()) {
			os.add(item.getLabel());
		}
		assertEquals(
				Arrays.asList("Qualsevol", "Android", "Windows Phone", "Altres"),
				os);

		Filter filter = new Filter();
		filter.setOs("Android");
		assertEquals(set("Galaxy S II", "Wildfire", "Galaxy Y"),
				applyFilter(filter));

		// Reusing the filter replaces the OS; "Altres" gathers the devices outside the named
		// families.
		filter.setOs("Altres");
		assertEquals(set("iPhone 4S", "2700 classic"), applyFilter(filter));
	}

	/**
	 * Selects a device by its item position as a string, skipping the placeholder at 0; if no
	 * label matches, any earlier selection stays in place.
	 */
	private String query(String model) {
		List<SelectItem> items = controller.getDeviceItems();
		for (int i = 1; i < items.size(); i++) {
			if (items.get(i).getLabel().equals(model)) {
				controller.setSelectedDevice(Integer.toString(i));
			}
		}
		return controller.query();
	}

	/**
	 * Strips the shared prefix so results compare as bare names; a URL with any other prefix stays
	 * whole.
	 */
	private static Set<String> urls(List<? extends File> files) {
		Set<String> urls = new HashSet<String>();
		for (File file : files) {
			urls.add(file.getUrl().replace("http://www.example.com/files/", ""));
		}
		return urls;
	}

	@Test
	public void queryShowsTheDeviceAndTheFilesItSupports() {
		assertEquals("success", query("Lumia 800"));
		assertTrue(controller.isShowResults());
		assertEquals("Lumia 800", controller.getDevice().getModel());
		assertEquals("Windows Phone 7.5", controller.getDevice()
				.getOperatingSystem());
		assertEquals(set("song.mp3", "ringtone.m4a"),
				urls(controller.getAudioFiles()));
		assertEquals(set("trailer.mp4"), urls(controller.getVideoFiles()));
		assertEquals(set("photo.jpg", "logo.png"),
				urls(controller.getImageFiles()));
		assertEquals(set("notes.xap"), urls(controller.getExecutableFiles()));
		assertEquals(set("manual.pdf", "index.html"),
				urls(controller.getOtherFiles()));

		// The second query on the same controller must replace the earlier lists, not add to them.
		assertEquals("success", query("2700 classic"));
		assertEquals("Nokia", controller.getDevice().getVendor());
		assertEquals(set("song.mp3"), urls(controller.getAudioFiles()));
		assertTrue(controller.getExecutableFiles().isEmpty());
		assertTrue(controller.getOtherFiles().isEmpty());
	}

	@Test
	public void deviceDetailsAreGivenInTheirUnits() {
		query("Galaxy S II");
		Device device = controller.getDevice();
		assertEquals("Samsung", device.getVendor());
		assertEquals("http://www.samsung.com/global/microsite/galaxys2/",
				device.getUrl());
		assertEquals("Exynos 4210", device.getCpu());
		assertEquals(1200, device.getCpuFreq());
		assertEquals(1024, device.getRamMemory());
		assertEquals(16000, device.getStorageMemory());
		assertEquals(4.3f, device.getDisplaySize(), 0.001f);
		assertEquals(480, device.getResolutionWidth());
		assertEquals(800, device.getResolutionHeight());
		assertEquals("Android 2.3", device.getOperatingSystem());
	}

	/**
	 * Returns the first file whose URL ends with the name, or fails the test with an
	 * AssertionError.
	 */
	private static <T extends File> T find(List<T> files, String name) {
		for (T file : files) {
			if (file.getUrl().endsWith(name)) {
				return file;
			}
		}
		throw new AssertionError(name + " not found");
	}

	@Test
	public void filesAreSplitByKindWithTheirAttributes() {
		query("Galaxy S II");
		AudioFile audio = find(controller.getAudioFiles(), "song.mp3");
		assertEquals("MP3", audio.getMediaContainer());
		assertEquals("MPEG-1 Audio Layer 3", audio.getAudioCodec());
		assertEquals(128000, audio.getBitrate());
		VideoFile video = find(controller.getVideoFiles(), "trailer.mp4");
		assertEquals("MP4", video.getMediaContainer());
		assertEquals("H.264", video.getVideoCodec());
		assertEquals("AAC", video.getAudioCodec());
		assertEquals(1500000, video.getBitrate());
		assertEquals("VBR", video.getBitrateType());
		assertEquals(640, video.getResolutionWidth());
		assertEquals(360, video.getResolutionHeight());
		// clip.3gp covers the other bitrate type.
		assertEquals("CBR", find(controller.getVideoFiles(), "clip.3gp")
				.getBitrateType());
		ImageFile image = find(controller.getImageFiles(), "photo.jpg");
		assertEquals("JFIF", image.getMediaContainer());
		assertEquals("JPEG", image.getImageCodec());
		assertEquals(1024, image.getResolutionWidth());
		assertEquals(768, image.getResolutionHeight());
		assertEquals("Android 2.1", find(controller.getExecutableFiles(),
				"game.apk").getPlatform());
		// The cast is needed because find returns the list's element type, which here is wider
		// than OtherFile.
		assertEquals("PDF1.7", ((OtherFile) find(controller.getOtherFiles(),
				"manual.pdf")).getFormat());
		assertEquals("HTML5", ((OtherFile) find(controller.getOtherFiles(),
				"index.html")).getFormat());
	}

	@Test
	public void queryWithNoDeviceChosenFails() {
		// A fresh controller has no selected device, so query must report failure and keep the
		// results hidden.
		assertEquals("fail", controller.query());
		assertFalse(controller.isShowResults());
	}
}
