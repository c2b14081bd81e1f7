/*
 * Turns bound text such as "42" into a CityBO holding only cityId 42; null or "null" leaves the
 * previous value.
 */
package app.norranix.common.editor;

import app.norranix.common.bo.CityBO;

import java.beans.PropertyEditorSupport;

public class CityBOEditor extends PropertyEditorSupport {

	@Override
	public void setAsText(String text){
		if(text != null && !text.equals("null")){
			CityBO cityBO = new CityBO();
			
			cityBO.setCityId(Long.valueOf(text));
			setValue(cityBO);
		}
	}
	
}
