/*
 * Answers questions about mobile devices and the files they support by querying a device ontology
 * through the Pellet reasoner. The constructor loads the ontology and precomputes inferences once,
 * and every query method after that reuses the shared manager and reasoner. Device-list queries
 * build a Manchester-syntax class expression, ask the reasoner for its instances and read each
 * instance's model literal. The per-model queries walk object and data property chains from one
 * individual to fill a Device or a set of File objects, calling small private helpers that read
 * one value each and fall back to an empty string or zero.
 */
package pfc;

import com.clarkparsia.pellet.owlapiv3.PelletReasoner;
import com.clarkparsia.pellet.owlapiv3.PelletReasonerFactory;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.faces.context.FacesContext;

import org.coode.owlapi.manchesterowlsyntax.ManchesterOWLSyntaxClassExpressionParser;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.expression.ParserException;
import org.semanticweb.owlapi.expression.ShortFormEntityChecker;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.PrefixManager;
import org.semanticweb.owlapi.util.BidirectionalShortFormProvider;
import org.semanticweb.owlapi.util.BidirectionalShortFormProviderAdapter;
import org.semanticweb.owlapi.util.DefaultPrefixManager;
import org.semanticweb.owlapi.util.SimpleShortFormProvider;

public class DataManager {
	
	/**
	 * Holds the loaded ontologies, which the short form providers in every query read to resolve
	 * names typed in class expressions.
	 */
	private OWLOntologyManager manager;
	private OWLOntology deviceOntology;
	/**
	 * Shared by all query methods, so the inferences computed in the constructor are paid for once
	 * per instance.
	 */
	private PelletReasoner reasoner;

	/**
	 * Must run inside a JSF request, because the resource stream comes from the current
	 * FacesContext.
	 */
	public DataManager() {
		// Create our ontology manager in the usual way.
		manager = OWLManager.createOWLOntologyManager();

		// Load the device ontology from the web application resources.
		InputStream is = FacesContext.getCurrentInstance().getExternalContext()
				.getResourceAsStream("/WEB-INF/dispositiusmobils.owl");
		// If loading fails, the stack trace is printed and deviceOntology stays null, which is
		// then passed to the reasoner factory.
		try {
			deviceOntology = manager.loadOntologyFromOntologyDocument(is);
		} catch (OWLOntologyCreationException e) {
			// The exception is not rethrown, so construction carries on and only later queries see
			// the outcome.
			e.printStackTrace();
		}

		// Use the Pellet reasoner to compute inferences and the class
		// hierarchy.
		reasoner = PelletReasonerFactory.getInstance().createReasoner(
				deviceOntology);

		// Precompute all the inferences so that later queries can use the
		// classification results.
		reasoner.precomputeInferences();
	}

	/**
	 * Parses a Manchester class expression, takes every instance the reasoner infers for it, and
	 * collects one model literal from each; the set drops repeated model names, and individuals
	 * without a model value add nothing.
	 */
	private Set<String> getDeviceNames(String classExpression) {
		HashSet<String> names = new HashSet<String>();

		// Get the OWL data factory
		OWLDataFactory dataFactory = manager.getOWLDataFactory();

		// Get the prefixes
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");

		// SimpleShortFormProvider uses the IRI fragment as the short form, so names such as Device
		// or deviceHardware in the expression resolve by fragment whichever namespace declares
		// them.
		BidirectionalShortFormProvider sfp = new BidirectionalShortFormProviderAdapter(
				manager.getOntologies(), new SimpleShortFormProvider());

		// Get the class expression parser
		ManchesterOWLSyntaxClassExpressionParser parser = new ManchesterOWLSyntaxClassExpressionParser(
				dataFactory, new ShortFormEntityChecker(sfp));
		OWLClassExpression devicesClExpr = null;
		try {
			// On a ParserException the trace is printed and devicesClExpr stays null before
			// reaching getInstances.
			devicesClExpr = parser.parse(classExpression);
		} catch (ParserException e1) {
			e1.printStackTrace();
		}
		// Passing false asks for all instances, including those that belong only through
		// subclasses of the expression.
		Set<OWLNamedIndividual> owlDevices = reasoner.getInstances(
				devicesClExpr, false).getFlattened();
		Set<OWLLiteral> modelValues;

		Iterator<OWLNamedIndividual> itInd = owlDevices.iterator();
		Iterator<OWLLiteral> itValues;

		while (itInd.hasNext()) {
			OWLNamedIndividual deviceInd = itInd.next();
			// The ':' prefix is expanded by pmCommon, so this names the model property in the
			// common namespace.
			OWLDataProperty owlModel = dataFactory.getOWLDataProperty(":model",
					pmCommon);
			modelValues = reasoner.getDataPropertyValues(deviceInd, owlModel);
			itValues = modelValues.iterator();
			// Only the first literal is kept; if an individual has several model values, which one
			// is taken depends on the set's iteration order.
			if (itValues.hasNext()) {
				names.add(itValues.next().getLiteral());
			}
		}
		return names;
	}

	/**
	 * Lists the model names of every individual inferred to be a Device.
	 */
	public Set<String> getDeviceNames() {
		return getDeviceNames("Device");
	}

	/**
	 * Selects devices whose hardware has some sensor named "accelerometer" as a string literal;
	 * the nesting is device, hardware, sensor, name.
	 */
	public Set<String> getDeviceNamesWithAccelerometer() {
		return getDeviceNames("Device and " + "(deviceHardware some "
				+ "( DeviceHardware and sensor some "
				+ "(Sensor and name value \"accelerometer\"^^string)" + "))");
	}

	public Set<String> getDeviceNamesWithLightSensor() {
		return getDeviceNames("Device and " + "(deviceHardware some "
				+ "( DeviceHardware and sensor some "
				+ "(Sensor and name value \"light\"^^string)" + "))");
	}

	/**
	 * Requires a default web browser whose supported formats include one format with both name
	 * "HTML" and version "5", so HTML at another version plus some other format at version 5 does
	 * not match.
	 */
	public Set<String> getDeviceNamesWithHTML5Support() {
		return getDeviceNames("Device and "
				+ "(deviceSoftware some "
				+ "( DeviceSoftware and "
				+ " defaultWebBrowser some "
				+ "(WebBrowser and "
				+ " supportedFormats some "
				+ "(Format and name value \"HTML\"^^string and version value \"5\"^^string)"
				+ ")))");
	}

	/**
	 * With true the camera flash must be inferred true, with false inferred false; a device whose
	 * primary camera has no flash value matches neither call.
	 */
	public Set<String> getDeviceNamesWithFlash(boolean flash) {
		if (flash)
			return getDeviceNames("Device and " + "(deviceHardware some "
					+ "( DeviceHardware and " + " primaryCamera some " + "(Camera and "
					+ " cameraFlash value true" + ")))");
		else
			return getDeviceNames("Device and " + "(deviceHardware some "
					+ "( DeviceHardware and " + " primaryCamera some " + "(Camera and "
					+ " cameraFlash value false" + ")))");
	}

	/**
	 * Matches devices with any location provider whose location method is an instance of
	 * SatelliteLocMethod.
	 */
	public Set<String> getDeviceNamesWithSatelliteLocation() {
		return getDeviceNames("Device and " + "(supportedLocationProviders some "
				+ "(LocationProvider and " + "(locationMethod some SatelliteLocMethod)" + "))");
	}

	/**
	 * A network technology named any one of the four listed IEEE 802.11 variants is enough for the
	 * device to match.
	 */
	public Set<String> getDeviceNamesWithWifi() {
		return getDeviceNames("Device and " + "networkSupport some "
				+ "(NetworkSupport and " + "supportedNetworkModes some "
				+ "(NetworkMode and " + "networkTechnology some "
				+ "(NetworkTechnology and " + "(name value \"IEEE 802.11a\"^^string or "
				+ "name value \"IEEE 802.11b\"^^string or "
				+ "name value \"IEEE 802.11g\"^^string or "
				+ "name value \"IEEE 802.11n\"^^string )" + " )" + "))");
	}

	/**
	 * The os argument is spliced between double quotes as a string literal, so it must equal the
	 * stored name exactly, for example "Android".
	 */
	public Set<String> getDeviceNamesWithOS(String os) {
		return getDeviceNames("Device and " + "deviceSoftware some "
				+ "(DeviceSoftware and " + "operatingSystem some "
				+ "(OperatingSystem and " + "name value \"" + os + "\"^^string" + "))");
	}

	/**
	 * The exactly 0 restriction selects devices whose software is inferred to have no operating
	 * system in the filler; under OWL open-world reasoning that needs the ontology to entail the
	 * absence, not just lack an assertion.
	 */
	public Set<String> getDeviceNamesWithOSNoAndroidWindows() {
		return getDeviceNames("Device and " + "deviceSoftware some "
				+ "(DeviceSoftware and " + "operatingSystem exactly 0 "
				+ "(OperatingSystem and "
				+ "(name value \"Android\"^^string) or "
				+ "(name value \"Windows Phone\"^^string "
				+ ")" + " )" + ")");
	}

	/**
	 * The float is turned into text by string concatenation, so 4.0f gives the facet
	 * decimal[>"4.0"^^decimal] and only displays strictly larger than 4.0 match.
	 */
	public Set<String> getDeviceNamesWithDisplayGreaterThan(float size) {
		return getDeviceNames("Device and " + "deviceHardware some "
				+ "(DeviceHardware and "
				+ "display some (Display and displaySize some decimal[>\""
				+ size + "\"^^decimal]" + ") )");
	}

	/**
	 * Builds a Device from the first individual whose model equals the argument; if none matches,
	 * the returned Device carries only its default field values.
	 */
	public Device getDeviceByModel(String model) {
		// Get the OWL data factory
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		// Get the prefixes
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");
		PrefixManager pmHW = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/hardware.owl#");
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		PrefixManager pmSW = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/software.owl#");
		BidirectionalShortFormProvider sfp = new BidirectionalShortFormProviderAdapter(
				manager.getOntologies(), new SimpleShortFormProvider());

		// Get the class expression parser
		ManchesterOWLSyntaxClassExpressionParser parser = new ManchesterOWLSyntaxClassExpressionParser(
				dataFactory, new ShortFormEntityChecker(sfp));
		// The model is inserted without a datatype suffix, unlike the other queries, which append
		// ^^string.
		String manchesterClassExpr = "Device and model value \"" + model + "\"";
		OWLClassExpression deviceByModel = null;
		try {
			deviceByModel = parser.parse(manchesterClassExpr);
		} catch (ParserException e1) {
			e1.printStackTrace();
		}

		// Passing true asks only for direct instances of the expression.
		Iterator<OWLNamedIndividual> itInd = reasoner
				.getInstances(deviceByModel, true).getFlattened().iterator();
		Iterator<OWLLiteral> itValues;
		// Created before the lookup so the method always returns an object, filled only as far as
		// the following property reads succeed.
		Device device = new Device();

		// Only the first matching individual is read; further matches are ignored.
		if (itInd.hasNext()) {
			OWLNamedIndividual owlDevice = itInd.next();

			itValues = reasoner.getDataPropertyValues(owlDevice,
					dataFactory.getOWLDataProperty(":model", pmCommon))
					.iterator();
			if (itValues.hasNext()) {
				device.setModel(itValues.next().getLiteral());
			}
			itValues = reasoner.getDataPropertyValues(owlDevice,
					dataFactory.getOWLDataProperty(":url", pmDM)).iterator();
			if (itValues.hasNext()) {
				device.setUrl(itValues.next().getLiteral());
			}
			// Vendor is reached through an object property, and its name literal is what gets
			// stored, not the vendor individual itself.
			itInd = reasoner
					.getObjectPropertyValues(owlDevice,
							dataFactory.getOWLObjectProperty(":vendor", pmCommon))
					.getFlattened().iterator();
			if (itInd.hasNext()) {
				itValues = reasoner.getDataPropertyValues(itInd.next(),
						dataFactory.getOWLDataProperty(":name", pmCommon))
						.iterator();
				if (itValues.hasNext()) {
					device.setVendor(itValues.next().getLiteral());
				}
			}
			// The hardware node is the common parent for CPU, memory and display; if the device
			// has none, all of those fields keep their defaults.
			itInd = reasoner
					.getObjectPropertyValues(owlDevice,
							dataFactory.getOWLObjectProperty(":deviceHardware", pmHW))
					.getFlattened().iterator();
			if (itInd.hasNext()) {
				OWLNamedIndividual owlIndDeviceHardware = itInd.next();
				itInd = reasoner
						.getObjectPropertyValues(owlIndDeviceHardware,
								dataFactory.getOWLObjectProperty(":cpu", pmHW))
						.getFlattened().iterator();
				// Only the first CPU value is read, for its model and its frequency.
				if (itInd.hasNext()) {
					OWLNamedIndividual owlIndCPU = itInd.next();
					itValues = reasoner.getDataPropertyValues(owlIndCPU,
							dataFactory.getOWLDataProperty(":model", pmCommon))
							.iterator();
					if (itValues.hasNext()) {
						device.setCpu(itValues.next().getLiteral());
					}
					itValues = reasoner
							.getDataPropertyValues(owlIndCPU,
									dataFactory.getOWLDataProperty(":frequency",
													pmDM)).iterator();
					// parseInteger on the literal, then integer division, so 1200500000 Hz becomes
					// 1200 MHz, with the remainder dropped.
					if (itValues.hasNext()) {
						// Frequency is stored in Hz; keep it in MHz
						device.setCpuFreq(itValues.next().parseInteger() / 1000000);
					}
				}
				itInd = reasoner
						.getObjectPropertyValues(owlIndDeviceHardware,
								dataFactory.getOWLObjectProperty(":memory", pmHW))
						.getFlattened().iterator();
				// Every memory individual is visited, and the sizes are added into the running
				// totals rather than replacing them.
				while (itInd.hasNext()) {
					OWLNamedIndividual owlIndMemory = itInd.next();
					itValues = reasoner
							.getDataPropertyValues(owlIndMemory,
									dataFactory.getOWLDataProperty(":size", pmHW))
							.iterator();
					if (itValues.hasNext()) {
						// The size literal must be an integer string, otherwise Long.parseLong
						// throws NumberFormatException.
						long size = Long.parseLong(itValues.next().getLiteral());
						// Passing false includes inferred superclasses, so a memory typed only
						// with a subclass of MainMemory still counts as RAM.
						if (reasoner
								.getTypes(owlIndMemory, false)
								.getFlattened()
								.contains(
										dataFactory.getOWLClass(":MainMemory",
												pmDM))) {
							// RAM is summed in MiB, storage in MB
							device.setRamMemory(device.getRamMemory()
									+ (size / 1048576));
						} else if (reasoner
								.getTypes(owlIndMemory, false)
								.getFlattened()
								.contains(
										dataFactory.getOWLClass(
												":StorageMemory", pmDM))) {
							// For example 536870912 bytes of main memory adds 512 to RAM, while
							// 8000000000 bytes of storage adds 8000 to storage; memory typed as
							// neither class adds nothing.
							device.setStorageMemory(device.getStorageMemory()
									+ (size / 1000000));
						}
					}
				}
				itInd = reasoner
						.getObjectPropertyValues(owlIndDeviceHardware,
								dataFactory.getOWLObjectProperty(":display", pmHW))
						.getFlattened().iterator();
				// When there are several displays, each one overwrites the size and resolution
				// fields in turn, so the values from the last one visited remain.
				while (itInd.hasNext()) {
					OWLNamedIndividual owlIndDisplay = itInd.next();
					itValues = reasoner.getDataPropertyValues(owlIndDisplay,
							dataFactory.getOWLDataProperty(":displaySize", pmDM))
							.iterator();
					if (itValues.hasNext()) {
						device.setDisplaySize(itValues.next().parseFloat());
					}
					itValues = reasoner
							.getDataPropertyValues(
									owlIndDisplay,
									dataFactory.getOWLDataProperty(
											":resolutionWidth", pmCommon))
							.iterator();
					if (itValues.hasNext()) {
						device.setResolutionWidth(itValues.next().parseInteger());
					}
					itValues = reasoner
							.getDataPropertyValues(
									owlIndDisplay,
									dataFactory.getOWLDataProperty(
											":resolutionHeight", pmCommon))
							.iterator();
					if (itValues.hasNext()) {
						device.setResolutionHeight(itValues.next().parseInteger());
					}

				}
			}

			// The software node leads to the operating system, whose name and version are joined
			// into one string.
			itInd = reasoner
					.getObjectPropertyValues(owlDevice,
							dataFactory.getOWLObjectProperty(
									":deviceSoftware", pmSW)).getFlattened()
					.iterator();
			while (itInd.hasNext()) {
				OWLNamedIndividual owlIndDeviceSoftware = itInd.next();
				itInd = reasoner
						.getObjectPropertyValues(
								owlIndDeviceSoftware,
								dataFactory.getOWLObjectProperty(
										":operatingSystem", pmSW))
						.getFlattened().iterator();
				if (itInd.hasNext()) {
					OWLNamedIndividual owlIndOS = itInd.next();
					itValues = reasoner
							.getDataPropertyValues(owlIndOS,
									dataFactory.getOWLDataProperty(":name",
											pmCommon)).iterator();
					if (itValues.hasNext()) {
						device.setOperatingSystem(itValues.next().getLiteral());
					}
					itValues = reasoner
							.getDataPropertyValues(owlIndOS,
									dataFactory.getOWLDataProperty(":version",
											pmCommon)).iterator();
					// The version follows the name with one space, for example name "Android" and
					// version "2.3" give "Android 2.3".
					if (itValues.hasNext()) {
						device.setOperatingSystem(device.getOperatingSystem()
								+ " " + itValues.next().getLiteral());
					}
				}

			}
		}
		return device;
	}

	/**
	 * Returns one File object per file individual that some device with this model supports,
	 * choosing the File subtype from the file's format.
	 */
	public Set<File> getFilesSupportedByModel(String model) {
		HashSet<File> files = new HashSet<File>();
		BidirectionalShortFormProvider sfp = new BidirectionalShortFormProviderAdapter(
				manager.getOntologies(), new SimpleShortFormProvider());
		ManchesterOWLSyntaxClassExpressionParser parser = new ManchesterOWLSyntaxClassExpressionParser(
				manager.getOWLDataFactory(), new ShortFormEntityChecker(sfp));
		// inverse supports finds files that are the object of a supports link from a Device whose
		// model matches the argument.
		String manchesterExpression = "File and "
				+ "inverse supports some (Device " + "and " + "model value \""
				+ model + "\"" + ")";

		try {

			OWLDataFactory dataFactory = manager.getOWLDataFactory();
			PrefixManager pmDM = new DefaultPrefixManager(
					"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
			PrefixManager pmSW = new DefaultPrefixManager(
					"http://www.w3.org/2007/uwa/context/software.owl#");
			PrefixManager pmCommon = new DefaultPrefixManager(
					"http://www.w3.org/2007/uwa/context/common.owl#");
			// Parsing is inside the try, so a ParserException skips the whole loop and the method
			// returns the empty set.
			OWLClassExpression supportedFiles = parser
					.parse(manchesterExpression);

			// true restricts the result to direct instances of the expression.
			Set<OWLNamedIndividual> owlFiles = reasoner.getInstances(
					supportedFiles, true).getFlattened();

			// get all files supported by this model
			Iterator<OWLNamedIndividual> itFiles = owlFiles.iterator();

			while (itFiles.hasNext()) {
				OWLNamedIndividual owlIndFile = itFiles.next();
				// A plain File is the fallback when the file individual has no fileFormat value;
				// the branches below replace it with a subtype.
				File file = new File();

				OWLObjectProperty owlFileFormat = dataFactory
						.getOWLObjectProperty(":fileFormat", pmDM);
				Set<OWLNamedIndividual> owlIndFileFormatSet = reasoner
						.getObjectPropertyValues(owlIndFile, owlFileFormat)
						.getFlattened();

				Iterator<OWLNamedIndividual> itInd = owlIndFileFormatSet
						.iterator();

				if (itInd.hasNext()) {
					OWLNamedIndividual owlIndFileFormat = itInd.next();

					// The type checks use direct types only, so a format asserted only as a
					// subclass of AudioFormat, VideoFormat or ImageFormat does not enter these
					// branches.
					if (reasoner
							.getTypes(owlIndFileFormat, true)
							.getFlattened()
							.contains(
									dataFactory.getOWLClass(":AudioFormat",
											pmSW))) {
						// Audio files take bitrate, container and audio codec from the same format
						// individual.
						file = new AudioFile();
						((AudioFile) file)
								.setBitrate(getFileBitrate(owlIndFileFormat));
						((AudioFile) file)
								.setMediaContainer(getMediaContainer(owlIndFileFormat));
						((AudioFile) file)
								.setAudioCodec(getAudioCodec(owlIndFileFormat));

					} else if (reasoner
							.getTypes(owlIndFileFormat, true)
							.getFlattened()
							.contains(
									dataFactory.getOWLClass(":VideoFormat",
											pmSW))) {
						file = new VideoFile();
						((VideoFile) file)
								.setResolutionWidth(getResolutionWidth(owlIndFileFormat));
						((VideoFile) file)
								.setResolutionHeight(getResolutionHeight(owlIndFileFormat));
						((VideoFile) file)
								.setBitrate(getFileBitrate(owlIndFileFormat));
						((VideoFile) file)
								.setBitrateType(getFileBitrateType(owlIndFileFormat));
						((VideoFile) file)
								.setVideoCodec(getVideoCodec(owlIndFileFormat));
						((VideoFile) file)
								.setAudioCodec(getAudioCodec(owlIndFileFormat));
						((VideoFile) file)
								.setMediaContainer(getMediaContainer(owlIndFileFormat));
					} else if (reasoner
							.getTypes(owlIndFileFormat, true)
							.getFlattened()
							.contains(
									dataFactory.getOWLClass(":ImageFormat",
											pmSW))) {
						// Images take resolution, container and image codec; they get no bitrate.
						file = new ImageFile();
						((ImageFile) file)
								.setResolutionWidth(getResolutionWidth(owlIndFileFormat));
						((ImageFile) file)
								.setResolutionHeight(getResolutionHeight(owlIndFileFormat));
						((ImageFile) file)
								.setMediaContainer(getMediaContainer(owlIndFileFormat));
						((ImageFile) file)
								.setImageCodec(getImageCodec(owlIndFileFormat));
					} else if (reasoner
							.getTypes(owlIndFileFormat, true)
							.getFlattened()
							.contains(
									dataFactory.getOWLClass(":Executable",
											pmDM))) {
						// Executables get only the platform string from getPlatform.
						file = new ExecutableFile();
						((ExecutableFile) file)
								.setPlatform(getPlatform(owlIndFileFormat));
					} else {
						// Any format whose direct types match none of the four checked classes is
						// described by its name and version through getFormat.
						file = new OtherFile();
						((OtherFile) file).setFormat(getFormat(owlIndFileFormat));
					}

				}

				// The URL is read from the file individual, not from its format, and is set on
				// whichever File object was chosen.
				OWLDataProperty owlUrl = dataFactory.getOWLDataProperty(":url",
						pmDM);
				Set<OWLLiteral> urlValues = reasoner.getDataPropertyValues(
						owlIndFile, owlUrl);

				Iterator<OWLLiteral> itValues = urlValues.iterator();
				if (itValues.hasNext()) {
					file.setUrl(itValues.next().getLiteral());
				}

				// Each file individual adds one entry to the set.
				files.add(file);
			}

		} catch (ParserException e1) {
			e1.printStackTrace();
		}
		return files;
	}

	/**
	 * Returns the format's name immediately followed by its version with no separator, for example
	 * name "X" and version "2" give "X2"; either part is empty when absent.
	 */
	private String getFormat(OWLNamedIndividual fileFormat) {
		String format = new String();

		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");

		OWLDataProperty owlName = dataFactory.getOWLDataProperty(":name",
				pmCommon);
		Set<OWLLiteral> nameValues = reasoner.getDataPropertyValues(
				fileFormat, owlName);

		Iterator<OWLLiteral> itValues = nameValues.iterator();
		if (itValues.hasNext()) {
			format = itValues.next().getLiteral();
		}

		OWLDataProperty owlVersion = dataFactory.getOWLDataProperty(":version",
				pmCommon);
		Set<OWLLiteral> versionValues = reasoner.getDataPropertyValues(
				fileFormat, owlVersion);

		itValues = versionValues.iterator();
		if (itValues.hasNext()) {
			format += itValues.next().getLiteral();
		}

		return format;
	}

	/**
	 * Returns the first bitrate literal as a long, or 0 when the format has none.
	 */
	private long getFileBitrate(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		OWLDataProperty owlBitrate = dataFactory.getOWLDataProperty(
				":bitrate", pmDM);

		Set<OWLLiteral> bitrateValues = reasoner.getDataPropertyValues(fileFormat,
				owlBitrate);

		Iterator<OWLLiteral> itValues = bitrateValues.iterator();
		if (itValues.hasNext()) {
			// A literal that is not an integer string, such as "128.5", makes Long.parseLong throw
			// NumberFormatException.
			return Long.parseLong(itValues.next().getLiteral());
		}

		return 0;
	}

	/**
	 * Reports "VBR" only when the first bitrateType value is the VBR individual in the
	 * dispositiusmobils namespace; any other value, or none at all, gives "CBR".
	 */
	private String getFileBitrateType(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		OWLObjectProperty owlBitrateType = dataFactory
				.getOWLObjectProperty(":bitrateType", pmDM);

		Set<OWLNamedIndividual> owlIndBitrateType = reasoner
				.getObjectPropertyValues(fileFormat, owlBitrateType)
				.getFlattened();

		Iterator<OWLNamedIndividual> itInd = owlIndBitrateType.iterator();

		if (itInd.hasNext()) {
			if (itInd.next().equals(
					dataFactory.getOWLNamedIndividual(":VBR", pmDM)))
				return "VBR";
		}
		return "CBR";
	}

	/**
	 * Reads the first resolutionWidth literal of the format as a long and returns 0 when there is
	 * none; getResolutionHeight below follows the same rule for height.
	 */
	private long getResolutionWidth(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");

		OWLDataProperty owlResolutionWidth = dataFactory.getOWLDataProperty(
				":resolutionWidth", pmCommon);

		Set<OWLLiteral> resolutionWidthValues = reasoner.getDataPropertyValues(fileFormat,
				owlResolutionWidth);

		Iterator<OWLLiteral> itValues = resolutionWidthValues.iterator();
		if (itValues.hasNext()) {
			return Long.parseLong(itValues.next().getLiteral());
		}

		return 0;
	}

	private long getResolutionHeight(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");

		OWLDataProperty owlResolutionHeight = dataFactory.getOWLDataProperty(
				":resolutionHeight", pmCommon);

		Set<OWLLiteral> resolutionHeightValues = reasoner.getDataPropertyValues(fileFormat,
				owlResolutionHeight);

		Iterator<OWLLiteral> itValues = resolutionHeightValues.iterator();
		if (itValues.hasNext()) {
			return Long.parseLong(itValues.next().getLiteral());
		}
		return 0;
	}

	/**
	 * Follows mediaContainer to its first linked individual and returns that individual's name, or
	 * an empty string when either step finds nothing.
	 */
	private String getMediaContainer(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");
		OWLObjectProperty owlMediaContainer = dataFactory
				.getOWLObjectProperty(":mediaContainer", pmDM);

		Set<OWLNamedIndividual> owlIndMediaContainer = reasoner
				.getObjectPropertyValues(fileFormat, owlMediaContainer)
				.getFlattened();
		Iterator<OWLNamedIndividual> itInd = owlIndMediaContainer.iterator();
		Set<OWLLiteral> owlPropValues;
		if (itInd.hasNext()) {
			OWLDataProperty owlProp = dataFactory.getOWLDataProperty(":name",
					pmCommon);
			owlPropValues = reasoner.getDataPropertyValues(itInd.next(),
					owlProp);
			Iterator<OWLLiteral> itValues = owlPropValues.iterator();
			if (itValues.hasNext()) {
				return itValues.next().getLiteral();
			}
		}
		return "";
	}

	/**
	 * Same lookup pattern as getMediaContainer, following the videoCodec object property instead.
	 */
	private String getVideoCodec(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");
		OWLObjectProperty owlVideoCodec = dataFactory.getOWLObjectProperty(
				":videoCodec", pmDM);

		Set<OWLNamedIndividual> owlIndVideoCodec = reasoner
				.getObjectPropertyValues(fileFormat, owlVideoCodec)
				.getFlattened();
		Iterator<OWLNamedIndividual> itInd = owlIndVideoCodec.iterator();
		Set<OWLLiteral> owlPropValues;
		if (itInd.hasNext()) {
			OWLDataProperty owlProp = dataFactory.getOWLDataProperty(":name",
					pmCommon);
			owlPropValues = reasoner.getDataPropertyValues(itInd.next(),
					owlProp);
			Iterator<OWLLiteral> itValues = owlPropValues.iterator();
			if (itValues.hasNext()) {
				return itValues.next().getLiteral();
			}
		}
		return "";
	}

	/**
	 * Shared by both audio and video files, so a video's audio codec comes from the same format
	 * individual as its video codec.
	 */
	private String getAudioCodec(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");
		OWLObjectProperty owlAudioCodec = dataFactory.getOWLObjectProperty(
				":audioCodec", pmDM);

		Set<OWLNamedIndividual> owlIndAudioCodec = reasoner
				.getObjectPropertyValues(fileFormat, owlAudioCodec)
				.getFlattened();
		Iterator<OWLNamedIndividual> itInd = owlIndAudioCodec.iterator();
		Set<OWLLiteral> owlPropValues;
		if (itInd.hasNext()) {
			OWLDataProperty owlProp = dataFactory.getOWLDataProperty(":name",
					pmCommon);
			owlPropValues = reasoner.getDataPropertyValues(itInd.next(),
					owlProp);
			Iterator<OWLLiteral> itValues = owlPropValues.iterator();
			if (itValues.hasNext()) {
				return itValues.next().getLiteral();
			}
		}
		return "";
	}

	/**
	 * Same pattern again, through the imageCodec property, for image files only.
	 */
	private String getImageCodec(OWLNamedIndividual fileFormat) {
		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");
		OWLObjectProperty owlImageCodec = dataFactory.getOWLObjectProperty(
				":imageCodec", pmDM);

		Set<OWLNamedIndividual> owlIndImageCodec = reasoner
				.getObjectPropertyValues(fileFormat, owlImageCodec)
				.getFlattened();
		Iterator<OWLNamedIndividual> itInd = owlIndImageCodec.iterator();
		Set<OWLLiteral> owlPropValues;
		if (itInd.hasNext()) {
			OWLDataProperty owlProp = dataFactory.getOWLDataProperty(":name",
					pmCommon);
			owlPropValues = reasoner.getDataPropertyValues(itInd.next(),
					owlProp);
			Iterator<OWLLiteral> itValues = owlPropValues.iterator();
			if (itValues.hasNext()) {
				return itValues.next().getLiteral();
			}
		}
		return "";
	}

	/**
	 * Reads the platform's name and version from the first value of the platform property.
	 */
	private String getPlatform(OWLNamedIndividual fileFormat) {
		String osname = "";
		String osversion = "";

		OWLDataFactory dataFactory = manager.getOWLDataFactory();
		PrefixManager pmCommon = new DefaultPrefixManager(
				"http://www.w3.org/2007/uwa/context/common.owl#");
		PrefixManager pmDM = new DefaultPrefixManager(
				"http://www.semanticweb.org/ontologies/2011/11/dispositiusmobils.owl#");
		OWLObjectProperty owlOperatingSystem = dataFactory
				.getOWLObjectProperty(":platform", pmDM);

		Set<OWLNamedIndividual> owlIndOperatingSystem = reasoner
				.getObjectPropertyValues(fileFormat, owlOperatingSystem)
				.getFlattened();
		Iterator<OWLNamedIndividual> itInd = owlIndOperatingSystem.iterator();
		Set<OWLLiteral> owlPropValues;
		if (itInd.hasNext()) {
			OWLNamedIndividual os = itInd.next();
			OWLDataProperty owlProp = dataFactory.getOWLDataProperty(":name",
					pmCommon);
			owlPropValues = reasoner.getDataPropertyValues(os, owlProp);
			Iterator<OWLLiteral> itValues = owlPropValues.iterator();
			if (itValues.hasNext()) {
				osname = itValues.next().getLiteral();
			}
			owlProp = dataFactory.getOWLDataProperty(":version", pmCommon);
			owlPropValues = reasoner.getDataPropertyValues(os, owlProp);
			itValues = owlPropValues.iterator();
			if (itValues.hasNext()) {
				osversion = itValues.next().getLiteral();
			}
		}
		// The space is always added, so a platform with name "Android" and version "2.3" gives
		// "Android 2.3", and a format with no platform gives a single space.
		return osname + " " + osversion;
	}
}
