package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the per-fiscal-year opening and closing balances of a society ledger account mapping, one
 * record per mapping and fiscal year.
 */
public class AccountServiceImpl implements AccountServiceAPI {

	@Autowired
	private AccountDaoAPI accountDaoAPI;

	/**
	 * Recomputes the closing amounts of the given fiscal year, then visits every later fiscal year
	 * that already has a record for the same mapping.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void manageLedgerMappingClosingAmount(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO,
			Integer fiscalYear) {
		// The closing amount is saved before the later years are visited, so any carry-forward for
		// those years can read this year's new closing values.
		saveLedgerMappingClosingAmount(societyLedgerAccountMappingBO, fiscalYear);
		List<Integer> nextFiscalYearList = accountDaoAPI
				.getAllExistsNextFiscalYearList(societyLedgerAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		// An empty list means no later year exists yet and nothing more is done.
		for (Integer nextFiscalYear : nextFiscalYearList) {
			updateLedgerMappingOpeningAmountFromPreviousYear(societyLedgerAccountMappingBO, nextFiscalYear);
		}

	}

	/**
	 * Called for each later fiscal year of the ledger mapping; currently leaves
	 * that year's opening amounts unchanged.
	 * 
	 * @param societyLedgerAccountMappingBO
	 * @param fiscalYear
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	private void updateLedgerMappingOpeningAmountFromPreviousYear(
			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO, Integer fiscalYear) {
	}

	/**
	 * This method is used to update current fiscal year closing amount
	 * 
	 * @param societyLedgerAccountMappingBO
	 * @param fiscalYear
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	private void saveLedgerMappingClosingAmount(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO,
			Integer fiscalYear) {
		// The same start and end dates serve as the opening date of a new record and as the window
		// for the current amount query.
		Date fiscalStartDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date fiscalEndDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		// first get existing opening amount of this fiscal year if set.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(
				societyLedgerAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		// A record is built only when none exists for this year. The opening amounts of an
		// existing record are never recomputed here; only its closing amounts are replaced below.
		if (ledgerOpeningClosingAmount == null) {
			ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
			ledgerOpeningClosingAmount.setFiscalYear(fiscalYear);

			// The new record gets a mapping object carrying only the mapping id, not the caller's
			// object with its other fields.
			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBOTemp = new SocietyLedgerAccountMappingBO();
			societyLedgerAccountMappingBOTemp.setLedgerAccountMappingId(
					societyLedgerAccountMappingBO.getLedgerAccountMappingId());
			ledgerOpeningClosingAmount.setSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBOTemp);
			// Every opening amount starts at zero, so a non-capital account, or a capital account
			// with no previous-year record, opens the year at zero.
			ledgerOpeningClosingAmount.setOpeningDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningInterestDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningInterestCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningArrearDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningArrearCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(0d);

			ledgerOpeningClosingAmount.setOpeningDate(fiscalStartDate);

			// Only capital accounts carry balances forward from the previous year. The account
			// type id must be non-null here, or equals throws.
			if (societyLedgerAccountMappingBO.getAccountTypeId().equals(AccountType.CAPITAL_ACCOUNT)) {
				LedgerOpeningClosingAmountBO ledgerOpeningClosingPreviousYearAmountBO = accountDaoAPI
						.getLedgerOpeningClosingAmountBO(societyLedgerAccountMappingBO.getLedgerAccountMappingId(),
								fiscalYear - 1);
				if (ledgerOpeningClosingPreviousYearAmountBO != null) {
					// Each pair of balances is netted the same way: the previous year's opening
					// plus closing debit is set against its opening plus closing credit, and only
					// the larger side gets the difference, the other staying zero. For example,
					// opening debit 500 plus closing debit 200 is 700, and opening credit 100 plus
					// closing credit 900 is 1000, so the opening credit becomes 300. Equal totals
					// take the debit branch and set the debit to 0.
					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingDebitBalance()));
					}

					// Interest balances are netted on their own, separately from the main balance.
					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningInterestCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningInterestDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningInterestCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestDebitBalance()));
					}

					// Arrear balances are netted the same way.
					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningArrearCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningArrearDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningArrearCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearDebitBalance()));
					}

					// Supplementary balances are netted the same way.
					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningSupplementaryCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningSupplementaryDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningSupplementaryCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryDebitBalance()));
					}

					// Supplementary interest balances are netted the same way.
					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryInterestDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryInterestDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningSupplementaryInterestCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryInterestCreditBalance())) {
						ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(
								(ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryInterestDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO
												.getClosingSupplementaryInterestDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO
												.getOpeningSupplementaryInterestCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO
														.getClosingSupplementaryInterestCreditBalance()));
					} else {
						ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(
								(ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryInterestCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO
												.getClosingSupplementaryInterestCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO
												.getOpeningSupplementaryInterestDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO
														.getClosingSupplementaryInterestDebitBalance()));
					}
				}
			}

		}

		// Sums for this mapping over the fiscal year's date range.
		List debitCreditCurrentAmountList = accountDaoAPI.getLedgerCurrentClosingAmount(
				societyLedgerAccountMappingBO.getLedgerAccountMappingId(), fiscalStartDate, fiscalEndDate);
		Iterator debitCreditCurrentAmountListIterator = debitCreditCurrentAmountList.iterator();

		// All closing amounts are reset on every call, so values from an earlier run of an
		// existing record do not survive. Only the larger side of each pair is filled in below.
		ledgerOpeningClosingAmount.setClosingDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingInterestDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingInterestCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingArrearDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingArrearCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryInterestDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryInterestCreditBalance(0d);

		// Only the first row is read. An empty result leaves every closing amount at zero.
		if (debitCreditCurrentAmountListIterator.hasNext()) {
			Object[] currentClosingAmountArray = (Object[]) debitCreditCurrentAmountListIterator.next();

			// Columns 0 to 9 must come in this debit/credit order from the query; a different
			// order swaps balances, and a column that is not a Double throws ClassCastException.
			Double currentClosingDebitBalance = (Double) currentClosingAmountArray[0];
			Double currentClosingCreditBalance = (Double) currentClosingAmountArray[1];
			Double currentClosingInterestDebitBalance = (Double) currentClosingAmountArray[2];
			Double currentClosingInterestCreditBalance = (Double) currentClosingAmountArray[3];
			Double currentClosingArrearDebitBalance = (Double) currentClosingAmountArray[4];
			Double currentClosingArrearCreditBalance = (Double) currentClosingAmountArray[5];
			Double currentClosingSupplementaryDebitBalance = (Double) currentClosingAmountArray[6];
			Double currentClosingSupplementaryCreditBalance = (Double) currentClosingAmountArray[7];
			Double currentClosingSupplementaryIntDebitBalance = (Double) currentClosingAmountArray[8];
			Double currentClosingSupplementaryIntCreditBalance = (Double) currentClosingAmountArray[9];

			// The debit and credit sums are netted into one side. For example, debit 800 and
			// credit 300 give a closing debit of 500. Equal sums, or both null, leave both sides
			// at zero. A null sum counts as nothing, so the other side is taken whole.
			if (currentClosingDebitBalance != null && currentClosingCreditBalance != null
					&& currentClosingDebitBalance > currentClosingCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingDebitBalance(currentClosingDebitBalance - currentClosingCreditBalance);
			} else if (currentClosingDebitBalance != null && currentClosingCreditBalance != null
					&& currentClosingDebitBalance < currentClosingCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingCreditBalance(currentClosingCreditBalance - currentClosingDebitBalance);
			} else if (currentClosingDebitBalance != null && currentClosingCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingDebitBalance(currentClosingDebitBalance);
			} else if (currentClosingDebitBalance == null && currentClosingCreditBalance != null) {
				ledgerOpeningClosingAmount.setClosingCreditBalance(currentClosingCreditBalance);
			}

			// Interest is netted the same way, independent of the main balance.
			if (currentClosingInterestDebitBalance != null && currentClosingInterestCreditBalance != null
					&& currentClosingInterestDebitBalance > currentClosingInterestCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingInterestDebitBalance(currentClosingInterestDebitBalance - currentClosingInterestCreditBalance);
			} else if (currentClosingInterestDebitBalance != null && currentClosingInterestCreditBalance != null
					&& currentClosingInterestDebitBalance < currentClosingInterestCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingInterestCreditBalance(currentClosingInterestCreditBalance - currentClosingInterestDebitBalance);
			} else if (currentClosingInterestDebitBalance != null && currentClosingInterestCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingInterestDebitBalance(currentClosingInterestDebitBalance);
			} else if (currentClosingInterestDebitBalance == null && currentClosingInterestCreditBalance != null) {
				ledgerOpeningClosingAmount.setClosingInterestCreditBalance(currentClosingInterestCreditBalance);
			}

			// Arrear is netted the same way.
			if (currentClosingArrearDebitBalance != null && currentClosingArrearCreditBalance != null
					&& currentClosingArrearDebitBalance > currentClosingArrearCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingArrearDebitBalance(currentClosingArrearDebitBalance - currentClosingArrearCreditBalance);
			} else if (currentClosingArrearDebitBalance != null && currentClosingArrearCreditBalance != null
					&& currentClosingArrearDebitBalance < currentClosingArrearCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingArrearCreditBalance(currentClosingArrearCreditBalance - currentClosingArrearDebitBalance);
			} else if (currentClosingArrearDebitBalance != null && currentClosingArrearCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingArrearDebitBalance(currentClosingArrearDebitBalance);
			} else if (currentClosingArrearDebitBalance == null && currentClosingArrearCreditBalance != null) {
				ledgerOpeningClosingAmount.setClosingArrearCreditBalance(currentClosingArrearCreditBalance);
			}

			// Supplementary is netted the same way.
			if (currentClosingSupplementaryDebitBalance != null && currentClosingSupplementaryCreditBalance != null
					&& currentClosingSupplementaryDebitBalance > currentClosingSupplementaryCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(
						currentClosingSupplementaryDebitBalance - currentClosingSupplementaryCreditBalance);
			} else if (currentClosingSupplementaryDebitBalance != null
					&& currentClosingSupplementaryCreditBalance != null
					&& currentClosingSupplementaryDebitBalance < currentClosingSupplementaryCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryCreditBalance(
						currentClosingSupplementaryCreditBalance - currentClosingSupplementaryDebitBalance);
			} else if (currentClosingSupplementaryDebitBalance != null
					&& currentClosingSupplementaryCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(currentClosingSupplementaryDebitBalance);
			} else if (currentClosingSupplementaryDebitBalance == null
					&& currentClosingSupplementaryCreditBalance != null) {
				ledgerOpeningClosingAmount
						.setClosingSupplementaryCreditBalance(currentClosingSupplementaryCreditBalance);
			}

			// Supplementary interest is netted the same way.
			if (currentClosingSupplementaryIntDebitBalance != null
					&& currentClosingSupplementaryIntCreditBalance != null
					&& currentClosingSupplementaryIntDebitBalance > currentClosingSupplementaryIntCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryInterestDebitBalance(
						currentClosingSupplementaryIntDebitBalance - currentClosingSupplementaryIntCreditBalance);
			} else if (currentClosingSupplementaryIntDebitBalance != null
					&& currentClosingSupplementaryIntCreditBalance != null
					&& currentClosingSupplementaryIntDebitBalance < currentClosingSupplementaryIntCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryInterestCreditBalance(
						currentClosingSupplementaryIntCreditBalance - currentClosingSupplementaryIntDebitBalance);
			} else if (currentClosingSupplementaryIntDebitBalance != null
					&& currentClosingSupplementaryIntCreditBalance == null) {
				ledgerOpeningClosingAmount
						.setClosingSupplementaryInterestDebitBalance(currentClosingSupplementaryIntDebitBalance);
			} else if (currentClosingSupplementaryIntDebitBalance == null
					&& currentClosingSupplementaryIntCreditBalance != null) {
				ledgerOpeningClosingAmount
						.setClosingSupplementaryInterestCreditBalance(currentClosingSupplementaryIntCreditBalance);
			}

		}
		// The same call stores both a newly built record and an updated existing one.
		accountDaoAPI.saveLedgerOpeningClosingAmount(ledgerOpeningClosingAmount);
	}

}
