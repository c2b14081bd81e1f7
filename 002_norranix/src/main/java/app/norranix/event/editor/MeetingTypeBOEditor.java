/*
 * Turns a text id into a MeetingTypeBO that holds only that id; null or the literal "null" leaves
 * the current value unchanged.
 */
package app.norranix.event.editor;

import app.norranix.event.bo.MeetingTypeBO;

import java.beans.PropertyEditorSupport;

public class MeetingTypeBOEditor extends PropertyEditorSupport{
	@Override
	public void setAsText(String text) {
		if(text!=null&&!text.equals("null")){
			MeetingTypeBO meetingTypeBO=new MeetingTypeBO();
			meetingTypeBO.setMeetingTypeId(Long.valueOf(text));
			setValue(meetingTypeBO);
		}
	}

}
