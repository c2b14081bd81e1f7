/*
 * Implements the method-less assets service interface and holds a Spring-autowired AssetsDaoAPI
 * field.
 */
package app.norranix.assets.impl.serviceimpl;

import app.norranix.assets.api.dao.AssetsDaoAPI;
import app.norranix.assets.api.service.AssetsServiceAPI;

import org.springframework.beans.factory.annotation.Autowired;

public class AssetsServiceImpl implements AssetsServiceAPI {
   	
	@Autowired
	private AssetsDaoAPI assetsDaoAPI;
}
