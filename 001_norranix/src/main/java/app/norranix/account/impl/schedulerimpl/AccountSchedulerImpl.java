/*
 * Runs a yearly scheduled job that carries balance sheets forward to the next year by delegating
 * to the account service. Spring fires carryForwardBalanceSheet at midnight on 1 April in server
 * time, inside a transaction that joins an existing one or starts a new one.
 */
package app.norranix.account.impl.schedulerimpl;

import app.norranix.account.api.scheduler.AccountSchedulerAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountSchedulerImpl implements AccountSchedulerAPI {
    @Autowired
    private AccountServiceAPI accountServiceAPI;

    private static final Logger logger = Logger.getLogger(AccountSchedulerImpl.class);

    @Scheduled(cron = "0 0 0 1 4 ?")
    @Transactional(propagation = Propagation.REQUIRED)
    public void carryForwardBalanceSheet() {
        Calendar calTodayDate = Calendar.getInstance();
        // The source year is one less than the fiscal year computed for today: if returnFiscalYear
        // yields N, the carry forward starts from N - 1.
        Integer fromFiscalYear = CommonUtilImpl.returnFiscalYear(calTodayDate).intValue() - 1;
        logger.info("Starting balanceSheet carryForwad task for all the society on date :: "
                + calTodayDate.getTime() + " from Fiscal Year = " + fromFiscalYear);
        // The id list stays null and is passed as is, so the service gets no explicit society ids.
        List<Long> allSocietyIdList = null;
        accountServiceAPI.startBalanceSheetCarryForwardToNextYear(allSocietyIdList, fromFiscalYear);
        // Reached only if the service call returns normally; a runtime exception skips this log
        // and rolls back the transaction.
        logger.info("Successfully finished  balanceSheet carryForwad task for all the society");
    }
}
