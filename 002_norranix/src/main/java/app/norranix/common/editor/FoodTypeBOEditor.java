/*
 * Maps bound id text to a FoodTypeBO with only foodTypeId set; null or the literal "null" keeps
 * the old value.
 */
package app.norranix.common.editor;

import app.norranix.common.bo.FoodTypeBO;

import java.beans.PropertyEditorSupport;

public class FoodTypeBOEditor extends PropertyEditorSupport {

	@Override
	public void setAsText(String text){
		if(text != null && !text.equals("null")){
			FoodTypeBO foodTypeBO = new FoodTypeBO();
			
			foodTypeBO.setFoodTypeId(Long.valueOf(text));
			setValue(foodTypeBO);
		}
	}
}
