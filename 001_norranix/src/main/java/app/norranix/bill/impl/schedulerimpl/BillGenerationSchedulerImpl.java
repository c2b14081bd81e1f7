/*
 * Runs once a day to find the societies whose bill generation period falls today. It keeps only
 * those whose owner bill-generation-cycle policy matches the current month, then sends the master
 * admin the count of societies that remain, with today's date. Eligibility is decided per society
 * from the policy map that billServiceAPI returns. The generation and member-notification steps
 * here only write log lines.
 */
package app.norranix.bill.impl.schedulerimpl;

import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.bo.BillPolicyType;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.api.notification.SocietyNotificationAPI;
import app.norranix.society.bo.SocietyPolicyBO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class BillGenerationSchedulerImpl {
	
	@Autowired
	private BillServiceAPI billServiceAPI;
	
	@Autowired
	private SocietyNotificationAPI societyNotificationAPI;
	
	private static final Logger logger = Logger.getLogger(BillGenerationSchedulerImpl.class);
	
	/**
	 * Six-field Spring cron: second 0, minute 0, hour 1, so the job fires at 01:00 every day.
	 */
	@Scheduled(cron="0 0 1 * * *")
	public void generateBill(){		
		Calendar calTodayDate = Calendar.getInstance();
		new GregorianCalendar(calTodayDate.get(Calendar.YEAR),calTodayDate.get(Calendar.MONTH),calTodayDate.get(Calendar.DAY_OF_MONTH));
		logger.info("Started Scheduler for Bill Generation for day = "+calTodayDate.get(Calendar.DAY_OF_MONTH));			
		List<Long> societyIdListForBillGeneration = billServiceAPI.getSocietyIdListForTodayBillGenerationPeriod(calTodayDate);
		List<Long> societyNotEligibleForBillGenerationList = new ArrayList<Long>();
		logger.info(" Total Society found for Bill Generation = "+societyIdListForBillGeneration.size());
		for(Long societyId: societyIdListForBillGeneration){
			// Starts false, so a society with no usable cycle policy ends up in the not-eligible
			// list.
			Boolean societyEligibleForBillGeneration = false;
			//Start Bill Generation
			logger.info("Bill Generation Started for Society ID = "+societyId);
			
			//check the bill period policy
			List<Long> policyTypeIdList = new ArrayList<Long>();
			policyTypeIdList.add(BillPolicyType.BILL_GENERATION_CYCLE);
			
			List<Integer> policyValueForMemberTypeIdList = new ArrayList<Integer>();
			policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
			policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_TENANT);
			
			Map<Long, Map<Integer,SocietyPolicyBO>> societyPolicyBOMap = billServiceAPI.getSocietyPolicyBOMap(societyId, policyTypeIdList, policyValueForMemberTypeIdList);
			// Only the owner variant of the cycle policy is consulted. The map must hold an entry
			// for BILL_GENERATION_CYCLE, or the chained get throws NullPointerException and stops
			// the whole run.
			SocietyPolicyBO societyPolicyBillGenerationCycleBO = societyPolicyBOMap.get(BillPolicyType.BILL_GENERATION_CYCLE).get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
			if(societyPolicyBillGenerationCycleBO != null && !societyPolicyBillGenerationCycleBO.getPolicyValue().equals("")){
				// A non-numeric policy value throws NumberFormatException here, which ends the run
				// for all remaining societies.
				int billGeneratonPolicyIntValue = Integer.parseInt(societyPolicyBillGenerationCycleBO.getPolicyValue());
				// Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for
				// December.
				Integer currentMonthID = calTodayDate.get(Calendar.MONTH)+1;
				societyEligibleForBillGeneration = CommonUtilImpl.returnModReturnValueforBillMonthCompare(billGeneratonPolicyIntValue, currentMonthID);
				if(societyEligibleForBillGeneration){
					//End Bill Generation
					logger.info("Bill Generation Ends for Society ID = "+societyId);
				}
			}
			if(!societyEligibleForBillGeneration){
				societyNotEligibleForBillGenerationList.add(societyId);
			}
		}
		if(societyNotEligibleForBillGenerationList.size() > 0){
			// Removing in place needs the list returned by
			// getSocietyIdListForTodayBillGenerationPeriod to be modifiable. After this, its size
			// counts only eligible societies, which is the total the admin notification reports.
			societyIdListForBillGeneration.removeAll(societyNotEligibleForBillGenerationList);
		}
		if(societyIdListForBillGeneration.size() > 0){
			logger.info(" Notication Started for Society Members for Bill Generation ");
			logger.info(" Notication Ends for Society Members for Bill Generation ");
		}
		//send notification to master admin
		Map<String,Object> hTemplateVariables = new HashMap<String,Object>();
		hTemplateVariables.put("totalsocietyIdListForBillGeneration", societyIdListForBillGeneration.size());
		hTemplateVariables.put("todayDate", calTodayDate.getTime());
		// Sent on every run, even when no society was eligible, in which case the reported total
		// is 0.
		societyNotificationAPI.sendBillGenerationNotificationToMasterAdmin(hTemplateVariables);
	}
}
