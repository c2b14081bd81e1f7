/*
 * Declares no methods, and CommonMongoDaoImpl adds none.
 */
package app.norranix.common.api.dao;

public interface CommonMongoDaoAPI {
}
