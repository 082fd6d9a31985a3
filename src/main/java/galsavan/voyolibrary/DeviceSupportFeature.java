/*
 * Holds a feature's title and description; null arguments are stored as empty strings.
 */
package galsavan.voyolibrary;

public class DeviceSupportFeature {
	private static final String logTag = DeviceSupportFeature.class.getSimpleName();
	private String title, description;

	DeviceSupportFeature(String title, String description) {
		this.title = title == null ? "" : title;
		this.description = description == null ? "" : description;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}
}
