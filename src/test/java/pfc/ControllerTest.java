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

	private static final String ONTOLOGY = "/WEB-INF/dispositiusmobils.owl";

	// Gives access to the protected FacesContext.setCurrentInstance
	private abstract static class CurrentFacesContext extends FacesContext {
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
		when(externalContext.getResourceAsStream(ONTOLOGY)).thenReturn(
				new FileInputStream("src/main/webapp" + ONTOLOGY));
		CurrentFacesContext.set(context);
		controller = new Controller();
	}

	@After
	public void tearDown() {
		CurrentFacesContext.set(null);
	}

	private static Set<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	private Set<String> deviceLabels() {
		List<SelectItem> items = controller.getDeviceItems();
		assertEquals("Seleccionar dispositiu ...", items.get(0).getLabel());
		Set<String> labels = new HashSet<String>();
		for (SelectItem item : items.subList(1, items.size())) {
			labels.add(item.getLabel());
		}
		assertEquals(items.size() - 1, labels.size());
		return labels;
	}

	@Test
	public void listsEveryDeviceOfTheOntology() {
		assertEquals(set("Galaxy S II", "Wildfire", "Galaxy Y", "Lumia 800",
				"iPhone 4S", "2700 classic"), deviceLabels());
	}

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

		assertEquals("success", controller.removeFilter());
		assertEquals(6, deviceLabels().size());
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

		filter.setOs("Altres");
		assertEquals(set("iPhone 4S", "2700 classic"), applyFilter(filter));
	}
}
