package app.norranix.assets.impl.daoimpl;

import app.norranix.assets.api.dao.AssetsDaoAPI;

/**
 * Hibernate implementation of {@link AssetsDaoAPI}: the interface declares no method yet.
 */
public class AssetsDaoImpl implements AssetsDaoAPI {
}
