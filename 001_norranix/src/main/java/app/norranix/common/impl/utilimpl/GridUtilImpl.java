package app.norranix.common.impl.utilimpl;

import app.norranix.common.bo.GridJSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

/**
 * Paging, ordering and search filters of the grids, applied to HQL queries. Only plain property
 * paths of the queried entity are taken from the request, so nothing of it reaches the HQL but
 * names of properties.
 */
public class GridUtilImpl {

	private static final String PROPERTY_PATH = "[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*";

	/**
	 * " order by alias.sortName asc|desc" for the grid's sort column, else " order by
	 * defaultOrder", or nothing where there is no default.
	 */
	public static String orderBy(GridJSON gridJSON, String alias, String defaultOrder) {
		String sortName = gridJSON != null ? gridJSON.getSortName() : null;
		String sortOrder = gridJSON != null ? gridJSON.getSortOrder() : null;
		return orderBy(sortName, sortOrder, alias, defaultOrder);
	}

	public static String orderBy(String sortName, String sortOrder, String alias, String defaultOrder) {
		if (sortName != null && sortName.matches(PROPERTY_PATH)) {
			return " order by " + alias + "." + sortName + ("desc".equalsIgnoreCase(sortOrder) ? " desc" : " asc");
		}
		return defaultOrder != null ? " order by " + defaultOrder : "";
	}

	/**
	 * The page of the grid: rows of a page and page number counted from 1; nothing where either
	 * is missing.
	 */
	public static Query page(Query query, GridJSON gridJSON) {
		return gridJSON == null ? query : page(query, gridJSON.getPageNumber(), gridJSON.getRowNumbers());
	}

	public static Query page(Query query, Integer pageNumber, Integer rows) {
		if (pageNumber != null && rows != null && rows > 0) {
			query.setFirstResult((Math.max(pageNumber, 1) - 1) * rows);
			query.setMaxResults(rows);
		}
		return query;
	}

	/**
	 * " and alias.field like :gridFilterN" for each search filter of the grid whose field is a
	 * property path; bind the values with bindFilters.
	 */
	public static String filters(GridJSON gridJSON, String alias) {
		StringBuilder where = new StringBuilder();
		int i = 0;
		for (String field : filterFields(gridJSON)) {
			where.append(" and str(").append(alias).append(".").append(field).append(") like :gridFilter").append(i++);
		}
		return where.toString();
	}

	public static Query bindFilters(Query query, GridJSON gridJSON) {
		int i = 0;
		for (String field : filterFields(gridJSON)) {
			query.setParameter("gridFilter" + i++, "%" + gridJSON.getGridFilterFieldValueMap().get(field) + "%");
		}
		return query;
	}

	private static List<String> filterFields(GridJSON gridJSON) {
		List<String> fields = new ArrayList<String>();
		if (gridJSON != null && Boolean.TRUE.equals(gridJSON.getIsSearch()) && gridJSON.getGridFilterFieldValueMap() != null) {
			for (Map.Entry<String, String> filter : gridJSON.getGridFilterFieldValueMap().entrySet()) {
				if (filter.getKey().matches(PROPERTY_PATH) && filter.getValue() != null) {
					fields.add(filter.getKey());
				}
			}
		}
		return fields;
	}
}
