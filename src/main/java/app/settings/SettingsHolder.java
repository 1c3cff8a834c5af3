/*
 * Holds seven string fields, each set only through its own setter; every field stays null until
 * its setter runs.
 */
package app.settings;

public class SettingsHolder {
	private String code;
	private String label;
	private String value;			// Value
	private String extra;
	private String key;
	private String group;
	private String tag;
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public void setGroup(String group) {
		this.group = group;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
}
