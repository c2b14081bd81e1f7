/*
 * Prepares page data for purchase orders: creating, editing and viewing them, sending them to
 * chosen users for approval, and recording each user's decision. Page methods put business objects
 * into the caller's requestMap. Grid methods build jqGrid-style JSON of the form {total, page,
 * records, rows:[{id, cell:[...]}]} and store it as a string under "jsonObj". Reads run in
 * read-only transactions and writes in REQUIRED ones. The current user always comes from
 * UserThreadLocal, so callers must set it before any method that reads it.
 */
package app.norranix.expense.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.SequenceConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.expense.api.dao.ExpenseDaoAPI;
import app.norranix.expense.api.service.ExpenseServiceAPI;
import app.norranix.expense.bo.PurchaseOrderApprovalBO;
import app.norranix.expense.bo.PurchaseOrderApprovalStatus;
import app.norranix.expense.bo.PurchaseOrderBO;
import app.norranix.expense.bo.PurchaseOrderItemBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class ExpenseServiceImpl implements ExpenseServiceAPI {
	
	@Autowired
	private ExpenseDaoAPI expenseDaoAPI;
	
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	
	@Autowired
	private AccountDaoAPI accountDaoAPI;
	
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	/**
	 * Resolves each user's properties into a map keyed by user id; both approval-user grids read
	 * block numbers and ownership types from it.
	 */
	@Autowired
	private SocietyServiceAPI societyServiceAPI;
	
	/**
	 * Hands out the per-society sequence numbers given to new purchase orders.
	 */
	@Autowired
	private CommonServiceAPI commonServiceAPI;
	
	/**
	 * Stores only the society's distinct purchase order years; getSocietyPurchaseOrderGrid later
	 * parses the request's "period" parameter as such a year.
	 */
	@Transactional(readOnly=true)
	public void manageAllPurchaseOrderPage(Long societyId, Map<String, Object> requestMap) {
		List<String> purchaseOrderYearList = expenseDaoAPI.getSocietyPurchaseOrderYearList(societyId);
		requestMap.put("purchaseOrderYearList", purchaseOrderYearList);
	}
	
	/**
	 * Puts an empty order and an empty item list under the same keys that editPurchaseOrderPage
	 * fills, so one view can serve both create and edit.
	 */
	@Transactional(readOnly=true)
	public void createPurchaseOrderPage(Map<String, Object> requestMap) {
		PurchaseOrderBO purchaseOrderBO = new PurchaseOrderBO();
		List<PurchaseOrderItemBO> purchaseOrderItemList = new ArrayList<PurchaseOrderItemBO>();
		requestMap.put("purchaseOrderBO", purchaseOrderBO);
		requestMap.put("purchaseOrderItemList", purchaseOrderItemList);
	}
	
	@Transactional(readOnly=true)
	public void editPurchaseOrderPage(Long purchaseOrderId,	Map<String, Object> requestMap) {
		PurchaseOrderBO purchaseOrderBO = expenseDaoAPI.getPurchaseOrderDetails(purchaseOrderId);
		List<PurchaseOrderItemBO> purchaseOrderItemList = expenseDaoAPI.getPurchaseOrderItemBOList(purchaseOrderId);
		requestMap.put("purchaseOrderBO", purchaseOrderBO);
		requestMap.put("purchaseOrderItemList", purchaseOrderItemList);
	}


	/**
	 * The approval check passes a status list holding only code 2, the code
	 * sendPurchaseOrderForApproval writes on each approval row. The flag is true only when the
	 * current user has such a row for this order. The order must exist, because its society id is
	 * read without a null check.
	 */
	@Transactional(readOnly=true)
	public void viewPurchaseOrderPage(Long purchaseOrderId,
			Map<String, Object> requestMap) {
		Long userId = UserThreadLocal.getUserID();
		List<Integer> purchaseOrderApprovalStatus = new ArrayList<Integer>();
		purchaseOrderApprovalStatus.add(2);
		PurchaseOrderBO purchaseOrderBO = expenseDaoAPI.getPurchaseOrderDetails(purchaseOrderId);
		List<PurchaseOrderItemBO> purchaseOrderItemList = expenseDaoAPI.getPurchaseOrderItemBOList(purchaseOrderId);
		Boolean isUserApproval = expenseDaoAPI.isApprovalUserForPurchaseOrder(userId, purchaseOrderId, purchaseOrderApprovalStatus);
		requestMap.put("purchaseOrderBO", purchaseOrderBO);
		requestMap.put("purchaseOrderItemList", purchaseOrderItemList);
		requestMap.put("isUserApproval", isUserApproval);
		requestMap.put("societyId", purchaseOrderBO.getSocietyBO().getSocietyId());
		
	}

	
	/**
	 * Saves the order header first so its items can reference it, then applies each item row. If
	 * "itemCounter" is zero or negative, nothing is saved, not even the header. The method throws
	 * Exception, and a bad item date raises the checked ParseException, which under Spring's
	 * default rollback rules does not undo what was already written in this transaction.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void savePurchaseOrderDetails(Long societyId, PurchaseOrderBO purchaseOrderBO, Map<String, String[]> requestParametMap) throws Exception {
		Integer itemListCounter = Integer.parseInt(requestParametMap.get("itemCounter")[0]);
		// Created for each call because SimpleDateFormat is not thread-safe; it reads item dates
		// written as dd/MM/yyyy, e.g. 05/03/2024.
		SimpleDateFormat simpleDateDBFormat = new SimpleDateFormat("dd/MM/yyyy");
		if(itemListCounter > 0){
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyId);
			purchaseOrderBO.setSocietyBO(societyBO);
			// A null id marks a new order. Only then are status codes 1, the creation date, the
			// creator and a sequence number set. The sequence number is drawn per society and
			// module for the fiscal year of the creation date. On an update these fields keep
			// whatever the bound purchaseOrderBO holds.
			if(purchaseOrderBO.getPurchaseOrderId() == null){
				purchaseOrderBO.setApprovalStatus(1);
				purchaseOrderBO.setDeliveryStatus(1);
				purchaseOrderBO.setCreationDate(new Date());
				purchaseOrderBO.setCreatedBy(UserThreadLocal.getUserBO());
				Integer fiscalYear = CommonUtilImpl.returnFiscalYear(purchaseOrderBO.getCreationDate());
				Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.PURCHASE_ORDER_MODULE, 1L, fiscalYear);
				purchaseOrderBO.setSequenceNumber(nextSequenceNumber);
			}
			purchaseOrderBO.setLastUpdateDate(new Date());
			expenseDaoAPI.savePurchaseOrderDetails(purchaseOrderBO);
			// Indexes run from 0 through itemCounter inclusive. For example, a counter of 3 checks
			// suffixes 0, 1, 2 and 3. Indexes whose itemCode parameter is missing are skipped, so
			// rows removed on the page may leave gaps.
			for(int i=0;i<=itemListCounter;i++){
				if(requestParametMap.get("itemCode"+i)!=null){
					// Once itemCode is present, every other parameter for that index must also be
					// present. Prices and quantity must parse as numbers even for rows marked
					// delete, because each field is parsed before the status is checked.
					String itemStatus = requestParametMap.get("purchaseOrderItemStatus"+i)[0];
					String itemCode = requestParametMap.get("itemCode"+i)[0];
					String itemDescription = requestParametMap.get("itemDescription"+i)[0];
					Date itemRequireOnDate = null;
					// An empty date string leaves itemRequireOnDate null instead of failing in
					// parse.
					if(!requestParametMap.get("itemRequireOnDate"+i)[0].equals("")){
						itemRequireOnDate = simpleDateDBFormat.parse(requestParametMap.get("itemRequireOnDate"+i)[0]);
					}
					Double unitPrice = Double.parseDouble(requestParametMap.get("unitPrice"+i)[0]);
					Double quantity = Double.parseDouble(requestParametMap.get("quantity"+i)[0]);
					Double totalPrice = Double.parseDouble(requestParametMap.get("totalPrice"+i)[0]);
					PurchaseOrderItemBO purchaseOrderItemBO = new PurchaseOrderItemBO();
					purchaseOrderItemBO.setItemCode(itemCode);
					purchaseOrderItemBO.setItemDescription(itemDescription);
					purchaseOrderItemBO.setItemRequireOnDate(itemRequireOnDate);
					purchaseOrderItemBO.setUnitPrice(unitPrice);
					purchaseOrderItemBO.setQuantity(quantity);
					purchaseOrderItemBO.setTotalPrice(totalPrice);
					purchaseOrderItemBO.setPurchaseOrderBO(purchaseOrderBO);
					// "update" and "delete" need the existing item id. "new" saves without one.
					// Any other status value is ignored.
					if(itemStatus.equals("update")){
						Long purchaseOrderItemId = Long.parseLong(requestParametMap.get("purchaseOrderItemId"+i)[0]);
						purchaseOrderItemBO.setPurchaseOrderItemId(purchaseOrderItemId);
						expenseDaoAPI.savePurchaseOrderItemDetails(purchaseOrderItemBO);
					}else if(itemStatus.equals("new")){
						expenseDaoAPI.savePurchaseOrderItemDetails(purchaseOrderItemBO);
					}else if(itemStatus.equals("delete")){
						Long purchaseOrderItemId = Long.parseLong(requestParametMap.get("purchaseOrderItemId"+i)[0]);
						purchaseOrderItemBO.setPurchaseOrderItemId(purchaseOrderItemId);
						expenseDaoAPI.deletePurchaseOrderItemDetails(purchaseOrderItemBO);
					}
				}
				
			}
				
		}
		
	}

	/**
	 * The DAO receives only society and year, and the returned list is not cut to page or rows
	 * here. The count feeds "records" and the page total. Rows are keyed by purchase order id, and
	 * the fifth cell shows the status name looked up from the numeric approval status.
	 */
	@Transactional(readOnly=true)
	public void getSocietyPurchaseOrderGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		Integer periodYear = Integer.parseInt(requestParameterMap.get("period")[0]);
		Long userId = UserThreadLocal.getUserID();
		List<PurchaseOrderBO> purchaseOrderBOList = expenseDaoAPI.getSocietyPurchaseOrderList(societyId, periodYear);
		Long countOfPurchaseOrderBOList =expenseDaoAPI.getCountOfSocietyPurchaseOrderList(societyId, periodYear);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(PurchaseOrderBO purchaseOrderBO :purchaseOrderBOList){
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(purchaseOrderBO.getSequenceNumber());
			tmpJsonArayList.add(purchaseOrderBO.getVendorName());
			tmpJsonArayList.add(dateFormat.format(purchaseOrderBO.getLastUpdateDate()));
			tmpJsonArayList.add(purchaseOrderBO.getGrantTotal());
			tmpJsonArayList.add(PurchaseOrderApprovalStatus.getPurchaseOrderApprovalStatusName(purchaseOrderBO.getApprovalStatus()));
			tmpJsonObj.put("id", purchaseOrderBO.getPurchaseOrderId());
			tmpJsonObj.put("cell", tmpJsonArayList);
			jsonUserReturnList.add(tmpJsonObj);
		}
		String sidx = requestParameterMap.get("sidx")[0];
		String sord = requestParameterMap.get("sord")[0];
		// "page" is echoed back unchanged, and "rows" must be positive because it is the divisor
		// below.
		Integer page = Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParameterMap.get("rows")[0]);
		// Ceiling division in long arithmetic, e.g. 25 records at 10 rows gives (25 + 9) / 10 = 3
		// pages; zero records gives 0.
		jsonObject.put("total", (countOfPurchaseOrderBOList + rows - 1) / rows);
		jsonObject.put("page", page);
		jsonObject.put("records", countOfPurchaseOrderBOList);
		jsonObject.put("rows", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}


	@Transactional(readOnly=true)
	public void purchaseOrderApprovalPage(Long purchaseOrderId,	Map<String, Object> requestMap) {
		PurchaseOrderBO purchaseOrderBO = expenseDaoAPI.getPurchaseOrderDetails(purchaseOrderId);
		requestMap.put("purchaseOrderBO",purchaseOrderBO);
	}
	
	/**
	 * Lists every user an order was sent to. Columns are name, mobile, joined block numbers, the
	 * status name, the action time (blank if not yet acted) and comments. Rows are keyed by user
	 * id.
	 */
	@Transactional(readOnly=true)
	public void getSocietyPurchaseOrderApprovalUsersGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		Long purchaseOrderId = Long.parseLong(requestParameterMap.get("purchaseOrderId")[0]);
		Long userId = UserThreadLocal.getUserID();
		List<PurchaseOrderApprovalBO> purchaseOrderApprovalBOList = expenseDaoAPI.getSocietyPurchaseOrderApprovalUsersGrid(societyId, purchaseOrderId);
		Long countOfPurchaseOrderApprovalBOList =expenseDaoAPI.getCountOfSocietyPurchaseOrderApprovalUsersGrid(societyId, purchaseOrderId);
		
		// Collects the users first so property details can be fetched in one call instead of one
		// per row.
		List<UserBO> userBOList = new ArrayList<UserBO>();
		for(PurchaseOrderApprovalBO purchaseOrderApprovalBO : purchaseOrderApprovalBOList){
			userBOList.add(purchaseOrderApprovalBO.getUserBO());
		}
		
		Map<Long, List<UserPropertyBO>> userPropertyDetailsMap = societyServiceAPI.getUserPropertyDetailsMap(societyId, userBOList);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(PurchaseOrderApprovalBO purchaseOrderApprovalBO :purchaseOrderApprovalBOList){
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(purchaseOrderApprovalBO.getUserBO().getFullName());
			tmpJsonArayList.add(purchaseOrderApprovalBO.getUserBO().getMobileNumber());
			
			// Every listed user needs an entry in the map holding at least one property, since
			// both the loop and deleteCharAt(0) rely on it.
			List<UserPropertyBO>  userPropertyBOList = userPropertyDetailsMap.get(purchaseOrderApprovalBO.getUserBO().getUserId());
			
			// Each block number is prefixed with a comma and the first character is dropped
			// afterwards, e.g. blocks A and B give ",A,B" and then "A,B".
			StringBuffer blockNumber = new StringBuffer("");
			for(UserPropertyBO userPropertyBO : userPropertyBOList){
				blockNumber.append(","+userPropertyBO.getSocietyPropertyBO().getBlockNumber());
			}
			blockNumber.deleteCharAt(0);
			tmpJsonArayList.add(blockNumber.toString());
			tmpJsonArayList.add(PurchaseOrderApprovalStatus.getPurchaseOrderApprovalStatusName(purchaseOrderApprovalBO.getUserApprovalStatus()));
			
			if(purchaseOrderApprovalBO.getActionTakenTime() != null){
				tmpJsonArayList.add(dateFormat.format(purchaseOrderApprovalBO.getActionTakenTime()));
			}else{
				tmpJsonArayList.add("");
			}
			tmpJsonArayList.add(purchaseOrderApprovalBO.getUserComments());
			
			tmpJsonObj.put("id", purchaseOrderApprovalBO.getUserBO().getUserId());
			tmpJsonObj.put("cell", tmpJsonArayList);
			jsonUserReturnList.add(tmpJsonObj);
		}
		String sidx = requestParameterMap.get("sidx")[0];
		String sord = requestParameterMap.get("sord")[0];
		Integer page = Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParameterMap.get("rows")[0]);
		jsonObject.put("total", (countOfPurchaseOrderApprovalBOList + rows - 1) / rows);
		jsonObject.put("page", page);
		jsonObject.put("records", countOfPurchaseOrderApprovalBOList);
		jsonObject.put("rows", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}


	/**
	 * Lists candidate users for sending the order. userFetchType is parsed as a Long and passed
	 * straight to both DAO calls. Columns are name, mobile, joined block numbers and joined
	 * ownership type names, and rows are keyed by user id.
	 */
	@Transactional(readOnly=true)
	public void getSocietyPurchaseOrderNotSendApprovalUsersGrid(
			Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		Long purchaseOrderId = Long.parseLong(requestParameterMap.get("purchaseOrderId")[0]);
		Long userFetchType = Long.parseLong(requestParameterMap.get("userFetchType")[0]);
		List<UserBO> userBOList = expenseDaoAPI.getSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, purchaseOrderId, userFetchType);
		Long countOfUserBOList =expenseDaoAPI.getCountOfSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, purchaseOrderId, userFetchType);
		
		Map<Long, List<UserPropertyBO>> userPropertyDetailsMap = societyServiceAPI.getUserPropertyDetailsMap(societyId, userBOList);
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(UserBO userBO :userBOList){
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(userBO.getFullName());
			tmpJsonArayList.add(userBO.getMobileNumber());
			
			List<UserPropertyBO>  userPropertyBOList = userPropertyDetailsMap.get(userBO.getUserId());
			
			// Both strings use the leading-comma join and then drop the first character. Each user
			// therefore needs at least one property, or the map lookup or deleteCharAt fails.
			StringBuffer blockNumber = new StringBuffer("");
			StringBuffer userResidentialType = new StringBuffer("");
			for(UserPropertyBO userPropertyBO : userPropertyBOList){
				blockNumber.append(","+userPropertyBO.getSocietyPropertyBO().getBlockNumber());
				
				userResidentialType.append(","+userPropertyBO.getPropertyOwnerTypeBO().getOwnershipTypeName());
			}
			blockNumber.deleteCharAt(0);
			userResidentialType.deleteCharAt(0);
			
			tmpJsonArayList.add(blockNumber.toString());
			tmpJsonArayList.add(userResidentialType.toString());
			
			
			
			
			tmpJsonObj.put("id", userBO.getUserId());
			tmpJsonObj.put("cell", tmpJsonArayList);
			jsonUserReturnList.add(tmpJsonObj);
		}
		String sidx = requestParameterMap.get("sidx")[0];
		String sord = requestParameterMap.get("sord")[0];
		Integer page = Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParameterMap.get("rows")[0]);
		jsonObject.put("total", (countOfUserBOList + rows - 1) / rows);
		jsonObject.put("page", page);
		jsonObject.put("records", countOfUserBOList);
		jsonObject.put("rows", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}

	/**
	 * Sets approval status 2 on the order and saves it. It then writes one approval row in status
	 * 2 for each id in the comma-separated list. Ids must be plain digits with no spaces, and an
	 * empty string fails to parse. A NumberFormatException is unchecked, so under Spring's default
	 * rules it rolls back the status change as well.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void sendPurchaseOrderForApproval(String commaSeperatedUserIds,Long purchaseOrderId) {
		PurchaseOrderBO purchaseOrderBO = expenseDaoAPI.getPurchaseOrderDetails(purchaseOrderId);
		purchaseOrderBO.setApprovalStatus(2);
		expenseDaoAPI.savePurchaseOrderDetails(purchaseOrderBO);
		
		// The id is set again to the requested value before this object is linked to every
		// approval row.
		purchaseOrderBO.setPurchaseOrderId(purchaseOrderId);
		
		String[] splitStrUserIdArray = commaSeperatedUserIds.split(",");
		for(String strUserId :splitStrUserIdArray){
			Long userId = Long.parseLong(strUserId);
			// Only the id is filled, since the approval row needs just the user reference.
			UserBO userBO = new UserBO();
			userBO.setUserId(userId);
			PurchaseOrderApprovalBO purchaseOrderApprovalBO = new PurchaseOrderApprovalBO();
			purchaseOrderApprovalBO.setPurchaseOrderBO(purchaseOrderBO);
			purchaseOrderApprovalBO.setUserBO(userBO);
			purchaseOrderApprovalBO.setUserApprovalStatus(2);
			expenseDaoAPI.savePurchaseOrderApprovalBO(purchaseOrderApprovalBO);
		}
		
		
	}


	/**
	 * Reads the comment and numeric action type from the request. It records them as the current
	 * user's action on this order, leaving all status handling to the DAO.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void approvalPurchaseOrderSubmit(Long purchaseOrderId, Map<String, String[]> requestParameterMap) {
		String userComment = requestParameterMap.get("userComments")[0];
		Integer userActionTypeId = Integer.parseInt(requestParameterMap.get("actionTypeId")[0]);
		Long userId = UserThreadLocal.getUserID();
		expenseDaoAPI.approvalPurchaseOrderSubmit(purchaseOrderId,userId,userComment,userActionTypeId);
	}

	
	/**
	 * Shows every order waiting on the current user, meaning approval rows in status 2. Rows may
	 * span societies, so the society name is its own column. Rows are keyed by purchase order id
	 * rather than approval id. Each order must have a creator and a last update date, because both
	 * are read without null checks.
	 */
	@Transactional(readOnly=true)
	public void getDashboardSocietyPurchaseOrderApprovalGrid(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		Long userId = UserThreadLocal.getUserID();
		List<Integer> purchaseOrderApprovalStatus = new ArrayList<Integer>();
		purchaseOrderApprovalStatus.add(2);
		List<PurchaseOrderApprovalBO> purchaseOrderApprovalBOList = expenseDaoAPI.getDashboardSocietyPurchaseOrderApprovalGrid(userId, purchaseOrderApprovalStatus);
		Long countOfPurchaseOrderBOList =expenseDaoAPI.getCountOfDashboardSocietyPurchaseOrderApprovalGrid(userId, purchaseOrderApprovalStatus);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm a");
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		for(PurchaseOrderApprovalBO purchaseOrderApprovalBO : purchaseOrderApprovalBOList){
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(purchaseOrderApprovalBO.getPurchaseOrderBO().getPurchaseOrderTitle());
			tmpJsonArayList.add(purchaseOrderApprovalBO.getPurchaseOrderBO().getVendorName());
			tmpJsonArayList.add(purchaseOrderApprovalBO.getPurchaseOrderBO().getSocietyBO().getSocietyName());
			tmpJsonArayList.add(purchaseOrderApprovalBO.getPurchaseOrderBO().getCreatedBy().getFullName());
			tmpJsonArayList.add(purchaseOrderApprovalBO.getPurchaseOrderBO().getGrantTotal());
			tmpJsonArayList.add(dateFormat.format(purchaseOrderApprovalBO.getPurchaseOrderBO().getLastUpdateDate()));
			tmpJsonObj.put("id", purchaseOrderApprovalBO.getPurchaseOrderBO().getPurchaseOrderId());
			tmpJsonObj.put("cell", tmpJsonArayList);
			jsonUserReturnList.add(tmpJsonObj);
		}
		String sidx = requestParameterMap.get("sidx")[0];
		String sord = requestParameterMap.get("sord")[0];
		Integer page = Integer.parseInt(requestParameterMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParameterMap.get("rows")[0]);
		// Same ceiling division as the other grids, so "rows" must be positive; e.g. 7 records at
		// 5 rows gives 2 pages.
		jsonObject.put("total", (countOfPurchaseOrderBOList + rows - 1) / rows);
		jsonObject.put("page", page);
		jsonObject.put("records", countOfPurchaseOrderBOList);
		jsonObject.put("rows", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}
}
