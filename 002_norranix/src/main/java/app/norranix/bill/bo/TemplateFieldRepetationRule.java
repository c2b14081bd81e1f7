/*
 * Repetition rule codes 1 to 3, held as static Integer fields.
 */
package app.norranix.bill.bo;

public class TemplateFieldRepetationRule {

	public static Integer REPEAT_FOR_ALL_MONTHS = 1;
	public static Integer REPEAT_FOR_ALL_YEAR_THIS_MONTH = 2;
	public static Integer ONCE_FOR_THIS_MONTH_AND_YEAR = 3;
}
