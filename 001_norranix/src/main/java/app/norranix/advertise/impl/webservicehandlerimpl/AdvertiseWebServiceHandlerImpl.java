/*
 * Turns a request for a page's ads into JSON. It reads pageCode and providerType from the request
 * parameters and asks AdvertiseServiceAPI for a list sized by the provider type. It then places an
 * object holding an advertiseDetailsBOList array into requestMap. The whole call runs in a
 * read-only transaction.
 */
package app.norranix.advertise.impl.webservicehandlerimpl;

import app.norranix.advertise.api.service.AdvertiseServiceAPI;
import app.norranix.advertise.api.webservicehandler.AdvertiseWebServiceHandlerAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.common.constants.CommonConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class AdvertiseWebServiceHandlerImpl implements AdvertiseWebServiceHandlerAPI{

	@Autowired
	private AdvertiseServiceAPI advertiseServiceAPI;
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.webservicehandler.AdvertiseWebServiceHandlerAPI#getAdvertiseDetails(java.util.Map, java.util.Map)
	 */
	@Transactional(readOnly=true)
	@Override
	public void getAdvertiseDetails(Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		// Both parameters must be present and numeric, and only the first value of each is used. A
		// missing name makes get return null, and indexing it throws NullPointerException; a
		// non-numeric value throws NumberFormatException.
		Integer pageCode = Integer.parseInt(requestParameterMap.get("pageCode")[0]);
		Integer providerType = Integer.parseInt(requestParameterMap.get("providerType")[0]);
		
		Integer fetchCount = null ;
		
		Integer height = null;
		Integer width = null;
		 
		// Provider type 2 fetches TOTAL_ADVERTISE_IN_PAGE items at 160x100, and type 1 fetches
		// TOTAL_SOPNSORE_IN_PAGE items at 210x100. Any other type leaves the count and both sizes
		// null.
		if(providerType.equals(2)){
			fetchCount = CommonConstant.TOTAL_ADVERTISE_IN_PAGE;
			height = 100;
			width = 160;
		}else if(providerType.equals(1)){
			fetchCount = CommonConstant.TOTAL_SOPNSORE_IN_PAGE;
			height = 100;
			width = 210;
		}
		
		// A fresh mutable list is passed because AdvertiseServiceImpl may replace this entry with
		// PageCode.ALL in place.
		List<Integer> pageCodeList = new ArrayList<Integer>();
		pageCodeList.add(pageCode);
		
		List<Integer> providerTypeList = new ArrayList<Integer>();
		providerTypeList.add(providerType);
		/* Get Advertise Details For Page */
		List<AdvertiseDetailsBO>  advertiseDetailsBOList = advertiseServiceAPI.getAdvertiseDetailsList(pageCodeList, providerTypeList  ,fetchCount);
		
		JSONArray jsonArray = new JSONArray();
		/* Prepare JsonObject For All Advertise Details List */
		for(AdvertiseDetailsBO advertiseDetailsBO : advertiseDetailsBOList){
			JSONObject tmpObject = new JSONObject();
			tmpObject.put("advertiseId", advertiseDetailsBO.getAdvertiseDetailsId());
			tmpObject.put("imageFileName", advertiseDetailsBO.getImageFileName());
			// Width and height come from the provider type, not from the ad, so every entry in one
			// response shares them.
			tmpObject.put("width", width);
			tmpObject.put("height", height);
			tmpObject.put("webLink", advertiseDetailsBO.getProviderWebLink());
			tmpObject.put("title", advertiseDetailsBO.getImageTitle());
			
			jsonArray.add(tmpObject);
		}
		
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("advertiseDetailsBOList", jsonArray);
		
		// The result leaves this method only through requestMap, under the key "jsonObject".
		requestMap.put("jsonObject", jsonObject);
	}

}
