/*
 * Plain holder for one edit-menu entry: a label code, a function name, a CSS class name and a list
 * of access role ids. It has no logic or validation, and the list is stored and returned as
 * passed.
 */
package app.norranix.common.bo;

import java.util.List;

public class EditMenuCardBO {
	
	private String labelCode;
	private String functionName;
	private String cssName;
	private List<Long> accessRoleId;
	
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
	public List<Long> getAccessRoleId() {
		return accessRoleId;
	}
	public void setAccessRoleId(List<Long> accessRoleId) {
		this.accessRoleId = accessRoleId;
	}
	public String getCssName() {
		return cssName;
	}
	public void setCssName(String cssName) {
		this.cssName = cssName;
	}
	
	
	
	
}
