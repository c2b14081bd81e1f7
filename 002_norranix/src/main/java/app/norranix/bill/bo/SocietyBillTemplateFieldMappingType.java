/*
 * Integer codes for template field mappings: 1 structure, 2 property.
 */
package app.norranix.bill.bo;

public class SocietyBillTemplateFieldMappingType {

	public static Integer STRUCTURE_TYPE = 1;
	public static Integer PROPERTY_TYPE = 2;
	
}
