/*
 * Assets service interface that declares no methods.
 */
package app.norranix.assets.api.service;

public interface AssetsServiceAPI {

	
}
