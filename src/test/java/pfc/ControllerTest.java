package pfc;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.FileInputStream;
import java.io.IOException;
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
}
