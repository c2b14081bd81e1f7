/*
 * Turns a text id such as "42" into a new TDSNatureOfPaymentBO whose only populated field is the
 * id 42L.
 */
package app.norranix.incometax.editor;

import app.norranix.incometax.bo.TDSNatureOfPaymentBO;

import java.beans.PropertyEditorSupport;

public class TDSNatureOfPaymentBOEditor extends PropertyEditorSupport
{
	@Override
	public void setAsText(String text) 
	{
		// Both null and "null" skip setValue, so any earlier value stays in place, and non-numeric
		// text throws NumberFormatException.
		if(null != text && !text.equals("null"))
		{
			TDSNatureOfPaymentBO tdsNatureOfPayment = new TDSNatureOfPaymentBO();
			tdsNatureOfPayment.setTdsNatureOfPaymentId(Long.valueOf(text));
			setValue(tdsNatureOfPayment);
		}
	}
}
