/*
 * Declares the queries the collection code runs on property payments and their detail lines. They
 * cover lookups by id, the lines or payments linked to one bill (counted or listed), one
 * property's lines, a society's payments between two dates, and journal rows for bank clearance.
 */
package app.norranix.collection.api.dao;

import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import java.util.Date;
import java.util.List;

public interface CollectionDaoAPI {

	public Long getCountOfSocietyPropertyPaymentListBOFromBillId(Long propertyBillId);

	public PropertyPaymentDetailsBO getPropertyPaymentDetailsBO(Long propertyPaymentDetailsBOId);

	public List<PropertyPaymentDetailsBO> getPropertyPaymentDetailsBOList(Long societyPropertyPaymentId);

	public List<PropertyPaymentDetailsBO> getPropertyPaymentReceiptBOList(Long propertyBillId);

	public SocietyPropertyPaymentBO getSocietyPropertyPaymentBO(Long propertyPaymentBOId);

	public List<PropertyPaymentDetailsBO> getSocietyPropertyPaymentBOListByPropertyId(Long propertyId);

	public List<SocietyPropertyPaymentBO> getSocietyPropertyPaymentListBOFromBillId(Long propertyBillId);

	/**
	 * In the shown implementation, an empty status or ledger list returns no rows, while a null
	 * list drops that filter.
	 */
	public List<Object[]> getSocietyTransactionClearanceList(Long societyId, List<Integer> clearanceStatusTypeList, List<Long> accountDimentionSubTypeIdList, Date startFYDate, Date endFYDate);

	public List<SocietyPropertyPaymentBO> showPropertyBillPaymentDetailsGridByDate(Long societyId, Date startDate, Date endDate);
}
