/*
 * Converts a numeric form string into a Category carrying only that id; null or the text "null"
 * leaves the current value untouched.
 */
package app.norranix.advertise.editor;

import app.norranix.advertise.bo.Category;

import java.beans.PropertyEditorSupport;

public class CategoryEditor extends PropertyEditorSupport
{

	@Override
	public void setAsText( String text )
	{
		if ( text != null && !text.equals( "null" ) )
		{
			Category category = new Category();
			category.setCategoryId( Integer.valueOf( text ) );
			this.setValue( category );
		}
	}

}
