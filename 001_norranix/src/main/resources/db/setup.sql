-- Run at every start, after Hibernate has updated the schema; each statement may run again.
-- Statements end with $$.

-- The last id given out for each key of UniqueLongIdGenerator (table name _ column name).
CREATE TABLE IF NOT EXISTS OJB_SEQUENCE_TBL (
	SEQUENCE_KEY VARCHAR(150) NOT NULL PRIMARY KEY,
	LAST_ID BIGINT NOT NULL
) ENGINE=InnoDB$$

-- The next id for the key: one above both the last id given out and any id the table already holds.
CREATE OR REPLACE PROCEDURE OJB_NEXTVAL_PROC(IN tableName VARCHAR(100), IN columnName VARCHAR(100),
		IN sequenceKey VARCHAR(150), OUT nextId BIGINT)
BEGIN
	DECLARE lastId BIGINT DEFAULT NULL;
	SET @ojbMaxId = 0;
	SET @ojbSql = CONCAT('SELECT IFNULL(MAX(`', REPLACE(columnName, '`', ''), '`), 0) INTO @ojbMaxId FROM `', REPLACE(tableName, '`', ''), '`');
	PREPARE ojbStatement FROM @ojbSql;
	EXECUTE ojbStatement;
	DEALLOCATE PREPARE ojbStatement;
	-- Locks the key's row exclusively at once: two calls that each held a shared lock here, waiting
	-- to raise it for the FOR UPDATE below, deadlocked.
	INSERT INTO OJB_SEQUENCE_TBL (SEQUENCE_KEY, LAST_ID) VALUES (sequenceKey, 0) ON DUPLICATE KEY UPDATE LAST_ID = LAST_ID;
	SELECT LAST_ID INTO lastId FROM OJB_SEQUENCE_TBL WHERE SEQUENCE_KEY = sequenceKey FOR UPDATE;
	SET nextId = GREATEST(lastId, @ojbMaxId) + 1;
	UPDATE OJB_SEQUENCE_TBL SET LAST_ID = nextId WHERE SEQUENCE_KEY = sequenceKey;
END$$

-- ===== Master rows. Explicit ids are the ones the code names; rows already present are kept. =====

-- CommonConstant.INDIA_COUNTRY_ID / MAHARASHTRA_STATE_ID, and a few cities of that state for the
-- city look-ups (the import sheet resolves country, state and city by name).
INSERT IGNORE INTO COUNTRY_TBL (COUNTRY_ID, COUNTRY_NAME, IS_PRIMARY_COUNTRY) VALUES (1, 'India', TRUE)$$
INSERT IGNORE INTO STATE_TBL (STATE_ID, COUNTRY_ID, STATE_NAME, IS_PRIMARY_STATE) VALUES (21, 1, 'Maharashtra', TRUE)$$
INSERT IGNORE INTO CITY_TBL (CITY_ID, STATE_ID, CITY_NAME, IS_PRIMARY_CITY) VALUES
	(1, 21, 'Mumbai', TRUE), (2, 21, 'Thane', FALSE), (3, 21, 'Navi Mumbai', FALSE),
	(4, 21, 'Pune', FALSE), (5, 21, 'Nagpur', FALSE), (6, 21, 'Nashik', FALSE)$$

-- PaymentModeBOType.
INSERT IGNORE INTO PAYMENT_MODE_TBL (PAYMENT_MODE_ID, PAYMENT_MODE_TYPE_NAME) VALUES
	(1, 'Cheque'), (2, 'Demand Draft'), (3, 'Cash'), (4, 'Net Banking')$$

-- UserRoleType (Long role ids; 11 and 12 stand for the whole panel and all members in meeting and
-- notice role mappings).
INSERT IGNORE INTO USER_ROLE_TBL (USER_ROLE_ID, ROLE_NAME) VALUES
	(1, 'System Master Admin'), (2, 'Society Admin'), (3, 'Secretary'), (4, 'Treasurer'),
	(5, 'Chairman'), (6, 'Active Member'), (7, 'Member'), (11, 'Society Panel'), (12, 'All Society Members')$$

-- UserOwnershipType: the ownership of a member on a property.
INSERT IGNORE INTO PROPERTY_OWNERSHIP_TYPE_TBL (OWNERSHIP_TYPE_ID, OWNERSHIP_TYPE_NAME) VALUES
	(1, 'Owner'), (2, 'Tenant'), (3, 'Resident'), (4, 'Builder')$$

-- Property types: BillServiceImpl adds GST always on types 2 and 3 (commercial) and on types 1 and 10
-- (residential) only above the monthly exemption.
INSERT IGNORE INTO PROPERTY_TYPE_TBL (PROPERTY_TYPE_ID, PROPERTY_TYPE_NAME) VALUES
	(1, 'Flat'), (2, 'Shop'), (3, 'Office'), (10, 'Row House')$$

-- Structure types and area units: choice lists of the property form and the property import sheet.
INSERT IGNORE INTO PROPERTY_STRUCTURE_TYPE_TBL (PROPERTY_STRUCTURE_TYPE_ID, PROPERTY_STRUCTURE_TYPE_NAME) VALUES
	(1, '1 RK'), (2, '1 BHK'), (3, '2 BHK'), (4, '3 BHK'), (5, '4 BHK'), (6, 'Commercial Unit')$$
INSERT IGNORE INTO PROPERTY_AREA_UOM_TBL (UOM_ID, UOM_NAME) VALUES (1, 'Sq. Ft.'), (2, 'Sq. Mtr.')$$

-- BillPolicyType policy ids. Vehicle parking policies (IS_RELATED_TO_VEHICAL) are the vehicle types
-- of SocietyVehicalBO; bill generation reads their owner and tenant values.
INSERT IGNORE INTO POLICY_MASTER_TBL (POLICY_ID, POLICY_NAME, SEQUENCE_ON_PAGE, IS_MANDATORY, HAS_TENANT_MEMBER_VALUE,
		IS_PART_OF_BILL_FIELD, IS_RELATED_TO_VEHICAL) VALUES
	(1, 'Bill generation day of month', 1, TRUE, FALSE, FALSE, FALSE),
	(3, 'Bill due period (days)', 2, TRUE, FALSE, FALSE, FALSE),
	(2, 'Interest on overdue dues (% per annum)', 3, TRUE, FALSE, FALSE, FALSE),
	(17, 'Interest generation mode (1 simple, 2 compound)', 4, TRUE, TRUE, FALSE, FALSE),
	(18, 'Interest by days from due date', 5, TRUE, FALSE, FALSE, FALSE),
	(9, 'Bill generation cycle (months)', 6, TRUE, FALSE, FALSE, FALSE),
	(10, 'Bill generation mode (1 manual, 2 automatic)', 7, FALSE, FALSE, FALSE, FALSE),
	(8, 'Bill audit generation type', 8, FALSE, FALSE, FALSE, FALSE),
	(11, 'Bill number prefix', 9, FALSE, FALSE, FALSE, FALSE),
	(12, 'Bill number suffix', 10, FALSE, FALSE, FALSE, FALSE),
	(16, 'Member current bill number', 11, FALSE, FALSE, FALSE, FALSE),
	(13, 'Receipt number sequence (1 society, 2 property)', 12, TRUE, FALSE, FALSE, FALSE),
	(14, 'Receipt number prefix', 13, FALSE, FALSE, FALSE, FALSE),
	(15, 'Receipt number suffix', 14, FALSE, FALSE, FALSE, FALSE),
	(19, 'Bill notes', 15, FALSE, FALSE, FALSE, FALSE),
	(4, 'Two wheeler parking', 16, FALSE, TRUE, TRUE, TRUE),
	(5, 'Four wheeler parking', 17, FALSE, TRUE, TRUE, TRUE)$$

-- AccountLedgerHeadConstants heads: system defined, shared by all societies (no SOCIETY_ID), typed by
-- AccountType and AccountDimentionType as the services post to them. Heads users pick ledgers from
-- have CAPTURE_DATA_AUTOMATIC false; P&L (210) and the member dues summary (209) are kept by the
-- system. The balance sheet orders heads by the two sequence columns.
INSERT IGNORE INTO ACCOUNT_LEDGER_TYPE_HEAD_MASTER_TBL (ACCOUNT_LEDGER_TYPE_HEAD_ID, LEDGER_HEAD_TITLE, SOCIETY_ID,
		ACCOUNT_TYPE_ID, ACCOUNT_DIMENTION_TYPE, IS_SYSTEM_DEFINED, CAPTURE_DATA_AUTOMATIC, LIABILITIES_BS_SEQUNCE,
		ASSETS_BS_SEQUENCE, HAS_MAILING_ADDRESS, HAS_INCOMETAX_DETAILS, HAS_STATUTORY_DETAILS) VALUES
	(7, 'Authorised Share Capital', NULL, 1, 1, TRUE, FALSE, 1, NULL, FALSE, FALSE, FALSE),
	(101, 'Cash In Hand', NULL, 1, 2, TRUE, FALSE, NULL, 8, FALSE, FALSE, FALSE),
	(102, 'Bank Balance', NULL, 1, 2, TRUE, FALSE, NULL, 7, FALSE, FALSE, FALSE),
	(1, 'Member Contribution', NULL, 2, 3, TRUE, FALSE, NULL, NULL, FALSE, FALSE, FALSE),
	(210, 'Income and Expenditure Account', NULL, 1, 6, TRUE, TRUE, 9, 9, FALSE, FALSE, FALSE),
	(209, 'Advances / Dues', NULL, 1, 5, TRUE, TRUE, 5, 5, FALSE, FALSE, FALSE),
	(297, 'Property Member', NULL, 1, 5, TRUE, FALSE, NULL, NULL, FALSE, FALSE, FALSE),
	(298, 'Staff Member', NULL, 1, 5, TRUE, FALSE, NULL, NULL, TRUE, TRUE, FALSE),
	(299, 'Supplier', NULL, 1, 5, TRUE, FALSE, NULL, NULL, TRUE, TRUE, TRUE),
	(300, 'Vender', NULL, 1, 5, TRUE, FALSE, NULL, NULL, TRUE, TRUE, TRUE),
	(255, 'Service Tax', NULL, 3, 7, TRUE, FALSE, NULL, NULL, FALSE, FALSE, FALSE),
	(257, 'TDS', NULL, 3, 7, TRUE, FALSE, NULL, NULL, FALSE, FALSE, FALSE),
	(259, 'GST', NULL, 3, 7, TRUE, FALSE, NULL, NULL, FALSE, FALSE, FALSE)$$

-- AccountLedgerHeadConstants sub types (ledgers) under those heads: system defined, active (status 1),
-- shared by all societies; bills post parking, bank charges, premises usage and interest to the income
-- ones. Sub type 5 is the one cash ledger the collection page offers for cash receipts.
INSERT IGNORE INTO ACCOUNT_LEDGER_SUB_TYPE_MASTER_TBL (ACCOUNT_LEDGER_SUB_TYPE_ID, ACCOUNT_LEDGER_TYPE_HEAD_ID,
		LEDGER_TYPE_TITLE, SOCIETY_ID, IS_SYSTEM_DEFINED, ACCOUNT_LEDGER_STATUS, IS_SERVICE_TAX_APPLICABLE, IGST, SGST, CGST) VALUES
	(1, 1, 'Parking Charges', NULL, TRUE, 1, TRUE, 18, 9, 9),
	(2, 1, 'Bank Charges', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(3, 1, 'Society Premises Usage Charges', NULL, TRUE, 1, TRUE, 18, 9, 9),
	(4, 1, 'Interest On Bill Amount', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(5, 101, 'Cash', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(241, 210, 'Profit and Loss', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(243, 210, 'Surplus / Deficit', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(244, 209, 'Advances Due From Members', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(246, 209, 'Advance Dues Payment', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(170, 255, 'Service Tax', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(171, 255, 'Education Cess', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(172, 255, 'Secondary and Higher Education Cess', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(175, 257, 'TDS Payable', NULL, TRUE, 1, FALSE, NULL, NULL, NULL),
	(181, 259, 'IGST', NULL, TRUE, 1, FALSE, NULL, NULL, NULL)$$

-- TDS masters (no code creates them): deductee types, sections, payment codes and natures of payment
-- offered on the statutory details of a ledger and on the admin TDS rate page (rates are entered there).
INSERT IGNORE INTO TDS_DEDUCTEE_TYPE_TBL (TDS_DEDUCTEE_TYPE_ID, TYPE_NAME) VALUES
	(1, 'Individual / HUF'), (2, 'Company'), (3, 'Others')$$
INSERT IGNORE INTO TDS_SECTION_DETAILS_TBL (TDS_SECTION_DETAILS_ID, SECTION_NAME) VALUES
	(1, '194C'), (2, '194J'), (3, '194I'), (4, '194H'), (5, '194A')$$
INSERT IGNORE INTO TDS_PAYMENT_CODE_DETAILS_TBL (TDS_PAYMENT_CODE_DETAILS_ID, PAYMENT_CODE_NAME) VALUES
	(1, '94C'), (2, '94J'), (3, '4IB'), (4, '4IA'), (5, '94H'), (6, '94A')$$
INSERT IGNORE INTO TDS_NATURE_OF_PAYMENT_TBL (TDS_NATURE_OF_PAYMENT_ID, PAYMENT_NAME, SECTION_ID, PAYMENT_CODE_ID) VALUES
	(1, 'Payment to contractors', 1, 1),
	(2, 'Fees for professional or technical services', 2, 2),
	(3, 'Rent of land, building or furniture', 3, 3),
	(4, 'Rent of plant and machinery', 3, 4),
	(5, 'Commission or brokerage', 4, 5),
	(6, 'Interest other than interest on securities', 5, 6)$$

-- PageCode: the pages an advertisement can be placed on.
INSERT IGNORE INTO PAGE_CODE (PAGE_CODE_ID, PAGE_NAME) VALUES
	(1, 'All'), (2, 'Dashboard'), (3, 'Manage Society'), (4, 'Manage Bill'), (5, 'Manage Account'),
	(6, 'Communication'), (7, 'Report'), (8, 'Bill Details'), (9, 'Balance Sheet'),
	(10, 'Complaints and Suggestions'), (11, 'Admin')$$

-- Advertisement / local service categories (no code creates them): the advertisement form and the
-- market page list them.
INSERT IGNORE INTO CATEGORY_TBL (CATEGORY_ID, CATEGORY_NAME) VALUES
	(1, 'Plumber'), (2, 'Electrician'), (3, 'Carpenter'), (4, 'Painter'), (5, 'Pest Control'),
	(6, 'Grocery'), (7, 'Medical'), (8, 'Laundry')$$

-- Meeting types (no code creates them); IS_COMMITTEE_MEETING decides who is invited.
INSERT IGNORE INTO MEETING_TYPE_TBL (MEETING_TYPE_ID, MEETING_TYPE_NAME, IS_COMMITTEE_MEETING) VALUES
	(1, 'Managing Committee Meeting', TRUE), (2, 'Annual General Meeting', FALSE), (3, 'Special General Meeting', FALSE)$$

-- Staff categories of the staff form (no code creates them).
INSERT IGNORE INTO PROP_STAFF_CATEGORY_TBL (PROP_STAFF_CATEGORY_ID, CATEGORY_NAME) VALUES
	(1, 'Maid'), (2, 'Cook'), (3, 'Driver'), (4, 'Nanny'), (5, 'Car Cleaner'), (6, 'Security Guard'), (7, 'Housekeeping')$$

-- Festival food options (no code creates them): food types each attendee picks, and the meals served.
INSERT IGNORE INTO FOOD_TYPE_TBL (FOOD_TYPE_ID, FOOD_TYPE_NAME) VALUES (1, 'Veg'), (2, 'Non-Veg'), (3, 'Jain')$$
INSERT IGNORE INTO FOOD_DIET_OPTION_TBL (FOOD_DIET_OPTION_ID, FOOD_DIET_NAME) VALUES (1, 'Breakfast'), (2, 'Lunch'), (3, 'Dinner')$$

-- The first login of a new install: one user, society admin of one society (see README).
INSERT IGNORE INTO SOCIETY_TBL (SOCIETY_ID, SOCIETY_NAME, COUNTRY_ID, STATE_ID, CITY_ID, CURRENT_ACCOUNT_FISCAL_YEAR,
		LAST_AUDIT_FREEZ_FISCAL_YEAR, ACCOUNT_OPENING_DATE, LAST_UPDATED_DATE)
	SELECT 1, 'My Society', 1, 21, 1, FY, FY - 1, MAKEDATE(FY, 1) + INTERVAL 3 MONTH, NOW()
	FROM (SELECT IF(MONTH(CURDATE()) >= 4, YEAR(CURDATE()), YEAR(CURDATE()) - 1) AS FY) CURRENT_FY
	WHERE NOT EXISTS (SELECT 1 FROM USER_TBL)$$
INSERT IGNORE INTO USER_TBL (USER_ID, FIRST_NAME, FULL_NAME, EMAIL_ID, PASSWORD, LOCALE_LANGUAGE_CODE,
		USER_LOGIN_TYPE, WORKING_SOCIETY_ID)
	SELECT 1, 'Administrator', 'Administrator', 'admin@localhost', '$2a$10$HIQrlKDgWNv3TeOlSZ4dUORk2jI985cLcPUEhs43/p5M43TOaPSiO', 'en_US', 1, 1
	FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM USER_TBL)$$
-- Passwords are stored as BCrypt hashes; the one above is of "admin", which an install made
-- before that stored as it is.
UPDATE USER_TBL SET PASSWORD = '$2a$10$HIQrlKDgWNv3TeOlSZ4dUORk2jI985cLcPUEhs43/p5M43TOaPSiO' WHERE USER_ID = 1 AND PASSWORD = 'admin'$$
INSERT IGNORE INTO SOCIETY_PANEL_TBL (SOCIETY_PANEL_ID, USER_ID, SOCIETY_ID, USER_ROLE_ID, ROLE_ASSIGNED_DATE)
	SELECT 1, 1, 1, 2, NOW() FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SOCIETY_PANEL_TBL)$$
