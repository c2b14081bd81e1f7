package app.norranix.common.impl.utilimpl;

import java.util.Collection;

import org.hibernate.Query;

/**
 * The list filters of the DAO queries: a list of statuses, types or ids given by the caller
 * filters with "in"; a null list is no filter, and a given but empty list matches nothing.
 */
public class FilterUtilImpl {

	/** True where a filter is given but empty, so that the query can match nothing. */
	public static boolean matchesNothing(Collection<?>... filters) {
		for (Collection<?> filter : filters) {
			if (filter != null && filter.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** " and path in (:name)" where the filter is given, else nothing. */
	public static String in(String path, String name, Collection<?> filter) {
		return filter == null ? "" : " and " + path + " in (:" + name + ")";
	}

	/** Binds the filter of in() where it is given. */
	public static Query bind(Query query, String name, Collection<?> filter) {
		return filter == null ? query : query.setParameterList(name, filter);
	}
}
