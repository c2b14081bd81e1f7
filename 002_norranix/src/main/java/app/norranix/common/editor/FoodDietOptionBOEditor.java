/*
 * Builds a FoodDietOptionBO holding just the parsed id from bound text, so "5" gives foodDietId 5;
 * null and "null" set nothing.
 */
package app.norranix.common.editor;

import app.norranix.common.bo.FoodDietOptionBO;

import java.beans.PropertyEditorSupport;

public class FoodDietOptionBOEditor extends PropertyEditorSupport {

	
	@Override
	public void setAsText(String text){
		if(text != null && !text.equals("null")){
			FoodDietOptionBO foodDietOptionBO = new FoodDietOptionBO();
			
			foodDietOptionBO.setFoodDietId(Long.valueOf(text));
			setValue(foodDietOptionBO);
		}
	}
}
