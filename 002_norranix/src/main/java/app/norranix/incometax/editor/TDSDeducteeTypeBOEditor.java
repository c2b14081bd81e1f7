/*
 * Converts a text id into a TDSDeducteeTypeBO that carries only that id, and stores it as the
 * editor's value.
 */
package app.norranix.incometax.editor;

import app.norranix.incometax.bo.TDSDeducteeTypeBO;

import java.beans.PropertyEditorSupport;

public class TDSDeducteeTypeBOEditor extends PropertyEditorSupport
{
	@Override
	public void setAsText(String text) 
	{
		// Both null and the literal text "null" leave the current value unchanged, and non-numeric
		// text such as "12a" makes Long.valueOf throw NumberFormatException.
		if(null != text && !text.equals("null"))
		{
			TDSDeducteeTypeBO tdsDeducteeType = new TDSDeducteeTypeBO();
			tdsDeducteeType.setTdsDeducteeTypeId(Long.valueOf(text));
			setValue(tdsDeducteeType);
		}
	}
}
