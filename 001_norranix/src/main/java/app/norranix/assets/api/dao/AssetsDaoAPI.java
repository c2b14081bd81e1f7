/*
 * An assets data-access contract that declares no methods.
 */
package app.norranix.assets.api.dao;

public interface AssetsDaoAPI {
}
