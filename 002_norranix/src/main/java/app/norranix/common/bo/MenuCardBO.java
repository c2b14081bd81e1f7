/*
 * Pairs one ViewMenuCardBO with one EditMenuCardBO; both start null and are set independently,
 * with no check that either is present.
 */
package app.norranix.common.bo;

public class MenuCardBO {
	
	private ViewMenuCardBO viewMenuCardBO;
	private EditMenuCardBO editMenuCardBO;
	public ViewMenuCardBO getViewMenuCardBO() {
		return viewMenuCardBO;
	}
	public void setViewMenuCardBO(ViewMenuCardBO viewMenuCardBO) {
		this.viewMenuCardBO = viewMenuCardBO;
	}
	public EditMenuCardBO getEditMenuCardBO() {
		return editMenuCardBO;
	}
	public void setEditMenuCardBO(EditMenuCardBO editMenuCardBO) {
		this.editMenuCardBO = editMenuCardBO;
	}
	
	
	
}
