/*
 * Converts a numeric form string into a PageCode carrying only that id; null or the text "null"
 * leaves the current value untouched.
 */
package app.norranix.advertise.editor;

import app.norranix.advertise.bo.PageCode;

import java.beans.PropertyEditorSupport;

public class PageCodeEditor extends PropertyEditorSupport
{

    @Override
	public void setAsText( String text )
	{
		if ( text != null && !text.equals( "null" ) )
		{
			PageCode pageCodeBO = new PageCode();
			pageCodeBO.setPageCodeId( Integer.valueOf( text ) );
			this.setValue( pageCodeBO );
		}
	}
}
