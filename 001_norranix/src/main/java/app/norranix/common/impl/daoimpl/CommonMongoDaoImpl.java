package app.norranix.common.impl.daoimpl;

import app.norranix.common.api.dao.CommonMongoDaoAPI;

/**
 * Hibernate implementation of {@link CommonMongoDaoAPI}: the interface declares no method yet.
 */
public class CommonMongoDaoImpl implements CommonMongoDaoAPI {
}
