/*
 * Carries a grid request's state: grid name, sort column and order, page number, rows per page, a
 * search flag, and a map from filter field to value. Every field is a nullable wrapper with no
 * default, so readers must handle null; the filter map is kept and handed back by reference.
 */
package app.norranix.common.bo;

import java.util.Map;

public class GridJSON {
	private String gridName;
	private String sortName;
	private String sortOrder;
	private Integer pageNumber;
	private Integer rowNumbers;
	/**
	 * Boolean rather than boolean, so an unset flag reads as null, not false.
	 */
	private Boolean isSearch;
	private Map<String, String> gridFilterFieldValueMap;

	public String getGridName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Map<String, String> getGridFilterFieldValueMap() {
		return gridFilterFieldValueMap;
	}

	public void setGridFilterFieldValueMap(Map<String, String> gridFilterFieldValueMap) {
		this.gridFilterFieldValueMap = gridFilterFieldValueMap;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public Integer getRowNumbers() {
		return rowNumbers;
	}

	public void setRowNumbers(Integer rowNumbers) {
		this.rowNumbers = rowNumbers;
	}

	public Boolean getIsSearch() {
		return isSearch;
	}

	public void setIsSearch(Boolean isSearch) {
		this.isSearch = isSearch;
	}

}
