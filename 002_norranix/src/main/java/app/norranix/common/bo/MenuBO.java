package app.norranix.common.bo;

import java.util.List;

/** The Class MenuBO. */
public class MenuBO {

	/** The menu name. */
	private String menuName;

	/** The page menu name. */
	private String pageMenuName;

	/** The is expandable. */
	private Boolean isExpandable;

	/** The css name. */
	private String cssName;

	/** The view menu card bo. */
	private ViewMenuCardBO viewMenuCardBO;
	
	/** The edit menu card bo. */
	private EditMenuCardBO editMenuCardBO;
	
	/** The sub menu bo list. */
	private List<MenuBO> subMenuBOList;

	/**
	 * Gets the view menu card bo.
	 *
	 * @return the viewMenuCardBO
	 */
	public ViewMenuCardBO getViewMenuCardBO() {
		// View and edit cards are held as separate fields, as in MenuCardBO, and either may be
		// null.
		return viewMenuCardBO;
	}

	/**
	 * Sets the view menu card bo.
	 *
	 * @param viewMenuCardBO
	 *            the viewMenuCardBO to set
	 */
	public void setViewMenuCardBO(ViewMenuCardBO viewMenuCardBO) {
		this.viewMenuCardBO = viewMenuCardBO;
	}

	/**
	 * Gets the edits the menu card bo.
	 *
	 * @return the editMenuCardBO
	 */
	public EditMenuCardBO getEditMenuCardBO() {
		return editMenuCardBO;
	}

	/**
	 * Sets the edits the menu card bo.
	 *
	 * @param editMenuCardBO
	 *            the editMenuCardBO to set
	 */
	public void setEditMenuCardBO(EditMenuCardBO editMenuCardBO) {
		this.editMenuCardBO = editMenuCardBO;
	}

	/**
	 * Gets the sub menu bo list.
	 *
	 * @return the subMenuBOList
	 */
	public List<MenuBO> getSubMenuBOList() {
		// Each entry is itself a MenuBO, so menus nest to any depth. A list that contains one of
		// its own ancestors makes a recursive walk loop forever.
		return subMenuBOList;
	}

	/**
	 * Sets the sub menu bo list.
	 *
	 * @param subMenuBOList
	 *            the subMenuBOList to set
	 */
	public void setSubMenuBOList(List<MenuBO> subMenuBOList) {
		// Stores the caller's list itself, so later changes to that list show up here.
		this.subMenuBOList = subMenuBOList;
	}

	/**
	 * Gets the menu name.
	 *
	 * @return the menuName
	 */
	public String getMenuName() {
		return menuName;
	}

	/**
	 * Sets the menu name.
	 *
	 * @param menuName
	 *            the menuName to set
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	/**
	 * Gets the page menu name.
	 *
	 * @return the pageMenuName
	 */
	public String getPageMenuName() {
		return pageMenuName;
	}

	/**
	 * Sets the page menu name.
	 *
	 * @param pageMenuName
	 *            the pageMenuName to set
	 */
	public void setPageMenuName(String pageMenuName) {
		this.pageMenuName = pageMenuName;
	}

	/**
	 * Gets the checks if is expandable.
	 *
	 * @return the isExpandable
	 */
	public Boolean getIsExpandable() {
		// Boxed Boolean that may be null; use Boolean.TRUE.equals rather than unboxing it.
		return isExpandable;
	}

	/**
	 * Sets the checks if is expandable.
	 *
	 * @param isExpandable
	 *            the isExpandable to set
	 */
	public void setIsExpandable(Boolean isExpandable) {
		this.isExpandable = isExpandable;
	}

	/**
	 * Gets the css name.
	 *
	 * @return the cssName
	 */
	public String getCssName() {
		return cssName;
	}

	/**
	 * Sets the css name.
	 *
	 * @param cssName
	 *            the cssName to set
	 */
	public void setCssName(String cssName) {
		this.cssName = cssName;
	}
}
