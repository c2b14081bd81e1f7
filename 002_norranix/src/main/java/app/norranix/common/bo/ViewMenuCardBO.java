/*
 * Plain holder for one menu card: a label code, a function name and a CSS name, all strings, with
 * no persistence mapping and no checks on the values.
 */
package app.norranix.common.bo;

public class ViewMenuCardBO {
	private String labelCode;
	private String functionName;
	private String cssName;

	public String getLabelCode() {
		return labelCode;
	}

	public void setLabelCode(String labelCode) {
		this.labelCode = labelCode;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getCssName() {
		return cssName;
	}

	public void setCssName(String cssName) {
		this.cssName = cssName;
	}

}
