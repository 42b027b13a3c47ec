-- The shared stand-ins' tables and rows: members' addresses and attributes, accounts, contracts and
-- their terms, policies, shipping modes and calculation codes; catalogs, categories and catalog entries;
-- campaigns, member groups, discounts and promotions. Ids agree with 00_start.sql.

-- The shared stand-ins' member, account and contract rows: addresses of users and organizations,
-- member attributes, accounts, contracts (trading agreements) with their participants, terms and
-- conditions, attachments and business policies, shipping modes, calculation codes and the payment
-- server's configuration. Ids agree with 00_start.sql (members, stores 10001 and 10002, languages)
-- and with the campaign rows below (member groups 7001-7004, calculation codes 5001-5104).

-- Addresses of a member. SELFADDRESS 1 marks the member's own address, which holds a user's or an
-- organization's name and contact data; ADDRESSTYPE S shipping, B billing, SB both; STATUS P
-- current, T an old copy kept for orders; ISPRIMARY 1 for the member's primary address of its type.
-- PREFERREDCOMM: P1 phone 1, P2 phone 2, E1 e-mail 1, E2 e-mail 2, F1 fax 1; BESTCALLINGTIME D
-- daytime, E evening; PHONEnTYPE PHN phone, CEL mobile; PUBLISHPHONEn 1 listed, 0 unlisted.
CREATE TABLE ADDRESS (
  ADDRESS_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  ADDRESSTYPE VARCHAR(5) DEFAULT 'SB' NOT NULL,
  STATUS CHAR(1) DEFAULT 'P' NOT NULL,
  SELFADDRESS INTEGER DEFAULT 0 NOT NULL,
  ISPRIMARY INTEGER DEFAULT 0 NOT NULL,
  NICKNAME VARCHAR(254) NOT NULL,
  PERSONTITLE VARCHAR(50),
  LASTNAME VARCHAR(128),
  FIRSTNAME VARCHAR(128),
  MIDDLENAME VARCHAR(128),
  ORGNAME VARCHAR(128),
  ADDRESS1 VARCHAR(256),
  ADDRESS2 VARCHAR(128),
  ADDRESS3 VARCHAR(128),
  CITY VARCHAR(128),
  STATE VARCHAR(128),
  COUNTRY VARCHAR(128),
  ZIPCODE VARCHAR(40),
  EMAIL1 VARCHAR(256),
  EMAIL2 VARCHAR(256),
  PHONE1 VARCHAR(32),
  PHONE1TYPE CHAR(3),
  PUBLISHPHONE1 INTEGER,
  PHONE2 VARCHAR(32),
  PHONE2TYPE CHAR(3),
  PUBLISHPHONE2 INTEGER,
  FAX1 VARCHAR(32),
  FAX2 VARCHAR(32),
  BESTCALLINGTIME CHAR(1),
  PREFERREDCOMM CHAR(2)
);
INSERT INTO ADDRESS VALUES (9001, -1000, 'SB', 'P', 1, 1, 'siteadmin', 'Mr', 'Administrator', 'Site', NULL, 'Root Organization', '1 Main Street', 'Suite 100', NULL, 'Springfield', 'IL', 'US', '62701', 'siteadmin@example.com', NULL, '217-555-0100', 'PHN', 1, NULL, NULL, NULL, '217-555-0101', NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9002, 1001, 'SB', 'P', 1, 1, 'jsmith', 'Mr', 'Smith', 'John', 'A', 'Acme Buyers Inc.', '200 Industrial Way', 'Building 3', NULL, 'Dayton', 'OH', 'US', '45402', 'john.smith@acme.example.com', 'jsmith@example.net', '937-555-0142', 'PHN', 1, '937-555-0199', 'CEL', 0, '937-555-0143', NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9003, 1002, 'SB', 'P', 1, 1, 'mlee', 'Ms', 'Lee', 'Mei', NULL, 'Northwind Traders', '14 Rue du Port', NULL, NULL, 'Lyon', NULL, 'FR', '69002', 'mei.lee@northwind.example.com', NULL, '+33 4 55 01 22 33', 'PHN', 1, NULL, NULL, NULL, NULL, NULL, 'E', 'P1');
INSERT INTO ADDRESS VALUES (9004, 1003, 'SB', 'P', 1, 1, 'kbrown', 'Mrs', 'Brown', 'Karen', 'L', NULL, '8 Willow Lane', NULL, NULL, 'Portland', 'OR', 'US', '97205', 'karen.brown@example.org', NULL, '503-555-0177', 'CEL', 0, '503-555-0178', 'PHN', 1, NULL, NULL, 'E', 'P1');
INSERT INTO ADDRESS VALUES (9005, 1004, 'SB', 'P', 1, 1, 'rpatel', 'Dr', 'Patel', 'Raj', NULL, 'Riverside Retail Co.', '55 River Road', NULL, NULL, 'Springfield', 'IL', 'US', '62703', 'raj.patel@riverside.example.com', NULL, '217-555-0155', 'PHN', 1, NULL, NULL, NULL, '217-555-0156', NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9011, -2001, 'SB', 'P', 1, 1, 'Root Organization', NULL, NULL, NULL, NULL, 'Root Organization', '1 Main Street', NULL, NULL, 'Springfield', 'IL', 'US', '62701', 'info@example.com', NULL, '217-555-0100', 'PHN', 1, NULL, NULL, NULL, NULL, NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9012, 2001, 'SB', 'P', 1, 1, 'Riverside Retail Co.', NULL, NULL, NULL, NULL, 'Riverside Retail Co.', '55 River Road', NULL, NULL, 'Springfield', 'IL', 'US', '62703', 'sales@riverside.example.com', 'support@riverside.example.com', '217-555-0150', 'PHN', 1, '217-555-0151', 'PHN', 0, '217-555-0152', NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9013, 2002, 'SB', 'P', 1, 1, 'Harbor Supply Co.', NULL, NULL, NULL, NULL, 'Harbor Supply Co.', '9 Pier Avenue', 'Dock 2', NULL, 'Baltimore', 'MD', 'US', '21202', 'orders@harbor.example.com', NULL, '410-555-0120', 'PHN', 1, NULL, NULL, NULL, '410-555-0121', '410-555-0122', 'D', 'P1');
INSERT INTO ADDRESS VALUES (9014, 3001, 'SB', 'P', 1, 1, 'Acme Buyers Inc.', NULL, NULL, NULL, NULL, 'Acme Buyers Inc.', '200 Industrial Way', NULL, NULL, 'Dayton', 'OH', 'US', '45402', 'purchasing@acme.example.com', 'ap@acme.example.com', '937-555-0140', 'PHN', 1, '937-555-0141', 'PHN', 0, '937-555-0145', NULL, 'D', 'E2');
INSERT INTO ADDRESS VALUES (9015, 3002, 'SB', 'P', 1, 1, 'Northwind Traders', NULL, NULL, NULL, NULL, 'Northwind Traders', '14 Rue du Port', NULL, NULL, 'Lyon', NULL, 'FR', '69002', 'contact@northwind.example.com', NULL, '+33 4 55 01 22 00', 'PHN', 1, NULL, NULL, NULL, '+33 4 55 01 22 01', NULL, 'E', 'P1');
INSERT INTO ADDRESS VALUES (9016, 3011, 'SB', 'P', 1, 1, 'Acme Purchasing', NULL, NULL, NULL, NULL, 'Acme Buyers Inc.', '200 Industrial Way', 'Building 3', NULL, 'Dayton', 'OH', 'US', '45402', 'orders@acme.example.com', NULL, '937-555-0144', 'PHN', 1, NULL, NULL, NULL, NULL, NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9021, 3001, 'S', 'P', 0, 1, 'Acme Warehouse', NULL, 'Receiving', 'Dock', NULL, 'Acme Buyers Inc.', '410 Freight Road', 'Gate 4', NULL, 'Dayton', 'OH', 'US', '45404', 'warehouse@acme.example.com', NULL, '937-555-0160', 'PHN', 0, NULL, NULL, NULL, NULL, NULL, 'D', 'P1');
INSERT INTO ADDRESS VALUES (9022, 3001, 'B', 'P', 0, 1, 'Acme Accounts Payable', NULL, 'Payable', 'Accounts', NULL, 'Acme Buyers Inc.', 'PO Box 7700', NULL, NULL, 'Dayton', 'OH', 'US', '45401', 'ap@acme.example.com', NULL, '937-555-0141', 'PHN', 0, NULL, NULL, NULL, NULL, NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9023, 3002, 'S', 'P', 0, 1, 'Northwind Dock 4', NULL, 'Moreau', 'Luc', NULL, 'Northwind Traders', 'Quai Rambaud 4', NULL, NULL, 'Lyon', NULL, 'FR', '69002', 'dock4@northwind.example.com', NULL, '+33 4 55 01 22 40', 'PHN', 0, NULL, NULL, NULL, NULL, NULL, 'D', 'P1');
INSERT INTO ADDRESS VALUES (9024, 3002, 'B', 'P', 0, 1, 'Northwind Billing', NULL, 'Comptabilite', 'Service', NULL, 'Northwind Traders', '14 Rue du Port', 'BP 12', NULL, 'Lyon', NULL, 'FR', '69002', 'billing@northwind.example.com', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'E1');
INSERT INTO ADDRESS VALUES (9025, 1003, 'S', 'P', 0, 0, 'Lake house', 'Mrs', 'Brown', 'Karen', NULL, NULL, '3 Shore Drive', NULL, NULL, 'Bend', 'OR', 'US', '97701', 'karen.brown@example.org', NULL, '541-555-0110', 'PHN', 0, NULL, NULL, NULL, NULL, NULL, 'E', 'P1');
INSERT INTO ADDRESS VALUES (9026, 1001, 'S', 'P', 0, 0, 'Office', 'Mr', 'Smith', 'John', NULL, 'Acme Buyers Inc.', '200 Industrial Way', 'Building 3, Room 12', NULL, 'Dayton', 'OH', 'US', '45402', 'john.smith@acme.example.com', NULL, '937-555-0142', 'PHN', 0, NULL, NULL, NULL, NULL, NULL, 'D', 'E1');
INSERT INTO ADDRESS VALUES (9027, 1003, 'SB', 'T', 0, 0, 'Old home', 'Mrs', 'Brown', 'Karen', NULL, NULL, '120 Elm Street', NULL, NULL, 'Salem', 'OR', 'US', '97301', 'karen.brown@example.org', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);

-- Member attributes and their values, for a store (STOREENT_ID) or site-wide (NULL). BusinessEntity
-- 1: an organization that trades in its own name (a seller or a buyer organization).
CREATE TABLE MBRATTR (
  MBRATTR_ID BIGINT NOT NULL PRIMARY KEY,
  NAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(512)
);
INSERT INTO MBRATTR VALUES (-21, 'BusinessEntity', 'The organization trades in its own name');
INSERT INTO MBRATTR VALUES (-22, 'CustomerSince', 'The year that the organization became a customer');

CREATE TABLE MBRATTRVAL (
  MBRATTRVAL_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  MBRATTR_ID BIGINT NOT NULL,
  STOREENT_ID INTEGER,
  INTEGERVALUE INTEGER,
  STRINGVALUE VARCHAR(4000)
);
INSERT INTO MBRATTRVAL VALUES (9101, 2001, -21, NULL, 1, NULL);
INSERT INTO MBRATTRVAL VALUES (9102, 2002, -21, NULL, 1, NULL);
INSERT INTO MBRATTRVAL VALUES (9103, 3001, -21, NULL, 1, NULL);
INSERT INTO MBRATTRVAL VALUES (9104, 3002, -21, NULL, 1, NULL);
INSERT INTO MBRATTRVAL VALUES (9105, 3001, -22, 10002, NULL, '2019');

-- Accounts of buyer organizations with a store's owner. The account's members are its PARTICIPNT
-- rows (TRADING_ID = ACCOUNT_ID). ALLOWCATALOG 1: the customer may also buy from the store's
-- catalog outside its contracts; CUSTOMERCONTACT: how to reach the customer.
CREATE TABLE ACCOUNT (
  ACCOUNT_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  STORE_ID INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  STATE INTEGER DEFAULT 0 NOT NULL,
  MARKFORDELETE INTEGER DEFAULT 0 NOT NULL,
  ALLOWCATALOG INTEGER DEFAULT 0 NOT NULL,
  CUSTOMERCONTACT VARCHAR(4000),
  REMARKS VARCHAR(4000),
  TIMECREATED TIMESTAMP,
  TIMEUPDATED TIMESTAMP
);
INSERT INTO ACCOUNT VALUES (8001, 2002, 10002, 'Acme Buyers Account', 0, 0, 1, 'Call John Smith, 937-555-0142, weekdays 8-5', 'Key account since 2019; net 30 terms.', TIMESTAMP '2025-03-20 09:00:00', TIMESTAMP '2026-02-14 16:20:00');
INSERT INTO ACCOUNT VALUES (8002, 2002, 10002, 'Northwind Traders Account', 0, 0, 0, 'E-mail contact@northwind.example.com', NULL, TIMESTAMP '2025-06-05 10:30:00', TIMESTAMP '2025-06-05 10:30:00');

-- Trading agreements: contracts (TRADINGTYPE 0) and requests for quote (2). A contract belongs to an
-- account (none for a store's default contract) and may refer to the contract that it was based on
-- (REFTRADING). CREDITALLOWED 1: buyers may pay with their line of credit.
CREATE TABLE TRADING (
  TRADING_ID BIGINT NOT NULL PRIMARY KEY,
  TRADINGTYPE INTEGER DEFAULT 0 NOT NULL,
  ACCOUNT_ID BIGINT,
  REFTRADING BIGINT,
  STARTTIME TIMESTAMP,
  ENDTIME TIMESTAMP,
  CREDITALLOWED INTEGER DEFAULT 0 NOT NULL,
  TIMECREATED TIMESTAMP,
  TIMEUPDATED TIMESTAMP
);
INSERT INTO TRADING VALUES (8101, 0, NULL, NULL, NULL, NULL, 0, TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00');
INSERT INTO TRADING VALUES (8102, 0, NULL, NULL, NULL, NULL, 0, TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2025-01-15 12:00:00');
INSERT INTO TRADING VALUES (8103, 0, 8001, 8102, TIMESTAMP '2026-01-01 00:00:00', TIMESTAMP '2026-12-31 23:59:00', 1, TIMESTAMP '2025-11-03 14:10:00', TIMESTAMP '2026-01-05 09:45:00');
INSERT INTO TRADING VALUES (8104, 0, 8001, 8102, TIMESTAMP '2026-07-01 00:00:00', NULL, 0, TIMESTAMP '2026-05-12 11:00:00', TIMESTAMP '2026-05-19 17:30:00');
INSERT INTO TRADING VALUES (8105, 0, 8002, 8102, TIMESTAMP '2025-07-01 00:00:00', TIMESTAMP '2027-06-30 23:59:00', 0, TIMESTAMP '2025-06-10 08:00:00', TIMESTAMP '2025-06-20 08:00:00');

-- A trading agreement's title (SHORTDESCRIPTION) and description, in a language.
CREATE TABLE TRDDESC (
  TRADING_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  SHORTDESCRIPTION VARCHAR(254),
  LONGDESCRIPTION VARCHAR(4000),
  PRIMARY KEY (TRADING_ID, LANGUAGE_ID)
);
INSERT INTO TRDDESC VALUES (8101, -1, 'Riverside Goods default contract', 'The terms that every shopper of Riverside Goods buys under.');
INSERT INTO TRDDESC VALUES (8102, -1, 'Harbor Supply default contract', 'The terms that every buyer of Harbor Supply buys under.');
INSERT INTO TRDDESC VALUES (8103, -1, 'Acme supply agreement 2026', 'Fasteners and safety equipment for Acme plants, at contract prices.');
INSERT INTO TRDDESC VALUES (8103, -2, 'Accord d''approvisionnement Acme 2026', 'Fixations et equipements de securite aux prix du contrat.');
INSERT INTO TRDDESC VALUES (8104, -1, 'Acme safety gear pricing', 'Draft of special prices on gloves and goggles.');
INSERT INTO TRDDESC VALUES (8105, -1, 'Northwind supply contract', 'Industrial supplies shipped to the Lyon dock.');

-- Contracts: STATE 0 draft, 1 pending approval, 2 approved, 3 active, 4 rejected, 5 canceled,
-- 6 closed, 7 suspended; USAGE 0 a store's default contract, 1 a customer contract, 2 a referral
-- contract; ORIGIN 0 made in the tools, 1 imported, 2 from a request for quote.
CREATE TABLE CONTRACT (
  CONTRACT_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  NAME VARCHAR(200) NOT NULL,
  MAJORVERSION INTEGER DEFAULT 1 NOT NULL,
  MINORVERSION INTEGER DEFAULT 0 NOT NULL,
  STATE INTEGER DEFAULT 0 NOT NULL,
  USAGE INTEGER DEFAULT 1 NOT NULL,
  ORIGIN INTEGER DEFAULT 0 NOT NULL,
  COMMENTS VARCHAR(4000),
  MARKFORDELETE INTEGER DEFAULT 0 NOT NULL
);
INSERT INTO CONTRACT VALUES (8101, 2001, 'Riverside Goods Default Contract', 1, 0, 3, 0, 0, NULL, 0);
INSERT INTO CONTRACT VALUES (8102, 2002, 'Harbor Supply Default Contract', 1, 0, 3, 0, 0, 'Base of every customer contract of Harbor Supply.', 0);
INSERT INTO CONTRACT VALUES (8103, 2002, 'Acme Supply Agreement 2026', 2, 1, 3, 1, 0, 'Renewed for 2026 with the new glove prices.', 0);
INSERT INTO CONTRACT VALUES (8104, 2002, 'Acme Safety Gear Pricing', 1, 0, 0, 1, 0, NULL, 0);
INSERT INTO CONTRACT VALUES (8105, 2002, 'Northwind Supply Contract', 1, 0, 3, 1, 2, 'Made from request for quote RFQ-2025-17.', 0);

-- The stores that a contract is offered in.
CREATE TABLE STORECNTR (
  CONTRACT_ID BIGINT NOT NULL,
  STORE_ID INTEGER NOT NULL,
  PRIMARY KEY (CONTRACT_ID, STORE_ID)
);
INSERT INTO STORECNTR VALUES (8101, 10001);
INSERT INTO STORECNTR VALUES (8102, 10002);
INSERT INTO STORECNTR VALUES (8103, 10002);
INSERT INTO STORECNTR VALUES (8104, 10002);
INSERT INTO STORECNTR VALUES (8105, 10002);

-- Participants of a trading agreement (contract or account), by role: 0 creator, 1 seller,
-- 2 buyer (an organization or a member group), 3 approver, 4 seller contact, 5 customer (the buyer
-- organization that holds an account), 6 customer contact.
CREATE TABLE PARTICIPNT (
  PARTICIPNT_ID BIGINT NOT NULL PRIMARY KEY,
  TRADING_ID BIGINT NOT NULL,
  MEMBER_ID BIGINT,
  PARTROLE_ID INTEGER NOT NULL,
  TERMCOND_ID BIGINT,
  INFORMATION VARCHAR(4000),
  TIMECREATED TIMESTAMP
);
INSERT INTO PARTICIPNT VALUES (8301, 8001, 3001, 5, NULL, NULL, TIMESTAMP '2025-03-20 09:00:00');
INSERT INTO PARTICIPNT VALUES (8302, 8001, 1001, 6, NULL, NULL, TIMESTAMP '2025-03-20 09:00:00');
INSERT INTO PARTICIPNT VALUES (8303, 8001, 2002, 1, NULL, NULL, TIMESTAMP '2025-03-20 09:00:00');
INSERT INTO PARTICIPNT VALUES (8304, 8001, -1000, 4, NULL, NULL, TIMESTAMP '2025-03-20 09:00:00');
INSERT INTO PARTICIPNT VALUES (8305, 8002, 3002, 5, NULL, NULL, TIMESTAMP '2025-06-05 10:30:00');
INSERT INTO PARTICIPNT VALUES (8306, 8002, 1002, 6, NULL, NULL, TIMESTAMP '2025-06-05 10:30:00');
INSERT INTO PARTICIPNT VALUES (8307, 8002, 2002, 1, NULL, NULL, TIMESTAMP '2025-06-05 10:30:00');
INSERT INTO PARTICIPNT VALUES (8311, 8101, 2001, 1, NULL, NULL, TIMESTAMP '2024-01-01 00:00:00');
INSERT INTO PARTICIPNT VALUES (8312, 8102, 2002, 1, NULL, NULL, TIMESTAMP '2024-01-01 00:00:00');
INSERT INTO PARTICIPNT VALUES (8313, 8103, -1000, 0, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00');
INSERT INTO PARTICIPNT VALUES (8314, 8103, 2002, 1, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00');
INSERT INTO PARTICIPNT VALUES (8315, 8103, 3001, 2, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00');
INSERT INTO PARTICIPNT VALUES (8316, 8103, 7004, 2, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00');
INSERT INTO PARTICIPNT VALUES (8317, 8104, -1000, 0, NULL, NULL, TIMESTAMP '2026-05-12 11:00:00');
INSERT INTO PARTICIPNT VALUES (8318, 8104, 2002, 1, NULL, NULL, TIMESTAMP '2026-05-12 11:00:00');
INSERT INTO PARTICIPNT VALUES (8319, 8104, 3011, 2, NULL, NULL, TIMESTAMP '2026-05-12 11:00:00');
INSERT INTO PARTICIPNT VALUES (8320, 8105, 2002, 1, NULL, NULL, TIMESTAMP '2025-06-10 08:00:00');
INSERT INTO PARTICIPNT VALUES (8321, 8105, 3002, 2, NULL, NULL, TIMESTAMP '2025-06-10 08:00:00');
INSERT INTO PARTICIPNT VALUES (8322, 8105, 7003, 2, NULL, NULL, TIMESTAMP '2025-06-10 08:00:00');

-- Terms and conditions of a trading agreement, by subtype (TCSUBTYPE_ID). The fields hold what a
-- subtype needs: a catalog (PriceTCMasterCatalogWithFiltering), an address (ShippingTCShipToAddress,
-- the billing address of PaymentTCWithOptionalPolicyAndAddress), an attachment
-- (DisplayCustomizationTC) or a text (OrderTCOrderComment). MANDATORY and CHANGEABLE are 1 or 0.
CREATE TABLE TERMCOND (
  TERMCOND_ID BIGINT NOT NULL PRIMARY KEY,
  TRADING_ID BIGINT NOT NULL,
  TCSUBTYPE_ID VARCHAR(64) NOT NULL,
  SEQUENCE INTEGER DEFAULT 0 NOT NULL,
  MANDATORY INTEGER DEFAULT 0 NOT NULL,
  CHANGEABLE INTEGER DEFAULT 1 NOT NULL,
  BIGINTFIELD1 BIGINT,
  BIGINTFIELD2 BIGINT,
  INTEGERFIELD1 INTEGER,
  STRINGFIELD1 VARCHAR(4000),
  STRINGFIELD2 VARCHAR(4000),
  DECIMALFIELD1 DECIMAL(20, 5),
  TIMECREATED TIMESTAMP,
  TIMEUPDATED TIMESTAMP
);
INSERT INTO TERMCOND VALUES (8201, 8101, 'PriceTCMasterCatalogWithFiltering', 0, 1, 0, 10001, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2024-01-01 00:00:00', NULL);
INSERT INTO TERMCOND VALUES (8202, 8102, 'PriceTCMasterCatalogWithFiltering', 0, 1, 0, 10003, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2024-01-01 00:00:00', NULL);
INSERT INTO TERMCOND VALUES (8203, 8102, 'ReferralInterfaceTC', 1, 0, 0, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2024-01-01 00:00:00', NULL);
INSERT INTO TERMCOND VALUES (8204, 8103, 'PriceTCMasterCatalogWithFiltering', 0, 1, 0, 10003, NULL, NULL, NULL, NULL, -5.00000, TIMESTAMP '2025-11-03 14:10:00', NULL);
INSERT INTO TERMCOND VALUES (8205, 8103, 'ShippingTCShipToAddress', 1, 0, 1, 9021, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00', NULL);
INSERT INTO TERMCOND VALUES (8206, 8103, 'ShippingTCShipToAddress', 2, 0, 1, 9014, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00', NULL);
INSERT INTO TERMCOND VALUES (8207, 8103, 'PaymentTCWithOptionalPolicyAndAddress', 3, 0, 1, 9022, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00', NULL);
INSERT INTO TERMCOND VALUES (8208, 8103, 'OrderTCOrderComment', 4, 1, 0, NULL, NULL, NULL, 'Deliver to gate 4 before noon.', NULL, NULL, TIMESTAMP '2025-11-03 14:10:00', NULL);
INSERT INTO TERMCOND VALUES (8209, 8103, 'DisplayCustomizationTC', 5, 0, 0, 8403, NULL, NULL, 'Acme Buyers', NULL, NULL, TIMESTAMP '2025-11-03 14:10:00', NULL);
INSERT INTO TERMCOND VALUES (8210, 8103, 'ShippingTCShippingMode', 6, 0, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2025-11-03 14:10:00', NULL);
INSERT INTO TERMCOND VALUES (8211, 8104, 'PriceTCMasterCatalogWithFiltering', 0, 1, 0, 10003, NULL, NULL, NULL, NULL, -12.50000, TIMESTAMP '2026-05-12 11:00:00', NULL);
INSERT INTO TERMCOND VALUES (8212, 8105, 'PriceTCMasterCatalogWithFiltering', 0, 1, 0, 10003, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2025-06-10 08:00:00', NULL);
INSERT INTO TERMCOND VALUES (8213, 8105, 'ShippingTCShipToAddress', 1, 0, 1, 9023, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2025-06-10 08:00:00', NULL);
INSERT INTO TERMCOND VALUES (8214, 8105, 'PaymentTCWithOptionalPolicyAndAddress', 2, 0, 1, 9024, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2025-06-10 08:00:00', NULL);
INSERT INTO TERMCOND VALUES (8215, 8105, 'OrderTCOrderComment', 3, 0, 1, NULL, NULL, NULL, 'Quote the Northwind order number on the delivery note.', NULL, NULL, TIMESTAMP '2025-06-10 08:00:00', NULL);

-- Files of a member: documents of a trading agreement (TRADING_ID) or files that a term refers to.
CREATE TABLE ATTACHMENT (
  ATTACHMENT_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  TRADING_ID BIGINT,
  FILENAME VARCHAR(254) NOT NULL,
  FILESIZE BIGINT,
  MIMETYPE VARCHAR(128),
  URL VARCHAR(254),
  DESCRIPTION VARCHAR(4000),
  TIMECREATED TIMESTAMP
);
INSERT INTO ATTACHMENT VALUES (8401, 2002, 8103, 'Acme supply terms 2026.pdf', 184320, 'application/pdf', 'attachments/8401/Acme_supply_terms_2026.pdf', 'Signed terms of the 2026 agreement', TIMESTAMP '2025-11-03 14:20:00');
INSERT INTO ATTACHMENT VALUES (8402, 2002, 8103, 'Price schedule 2026.xls', 52736, 'application/vnd.ms-excel', 'attachments/8402/Price_schedule_2026.xls', 'Contract prices by part number', TIMESTAMP '2025-11-04 09:00:00');
INSERT INTO ATTACHMENT VALUES (8403, 3001, NULL, 'acme-logo.gif', 4096, 'image/gif', 'images/acme/acme-logo.gif', 'Acme Buyers logo', TIMESTAMP '2025-11-03 14:25:00');
INSERT INTO ATTACHMENT VALUES (8404, 2002, 8105, 'Northwind terms.pdf', 98304, 'application/pdf', 'attachments/8404/Northwind_terms.pdf', 'Terms agreed with Northwind Traders', TIMESTAMP '2025-06-10 08:30:00');

-- Business policies of a store, by type (POLICYTYPE_ID). PROPERTIES holds name=value pairs joined by
-- '&': a payment policy's attrPageName and brand, and paymentSystemName for those that the payment
-- server handles; a shipping mode policy's shipModeId; a product set policy's productSetName and
-- productSetOwnerId.
CREATE TABLE POLICY (
  POLICY_ID BIGINT NOT NULL PRIMARY KEY,
  POLICYNAME VARCHAR(128) NOT NULL,
  POLICYTYPE_ID VARCHAR(64) NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  PROPERTIES VARCHAR(4000),
  STARTTIME TIMESTAMP,
  ENDTIME TIMESTAMP
);
INSERT INTO POLICY VALUES (8501, 'StandardVisa', 'Payment', 10002, 'paymentSystemName=PaymentServer&paymentConfigurationId=default&brand=VISA&attrPageName=StandardVisaNet', NULL, NULL);
INSERT INTO POLICY VALUES (8502, 'StandardMasterCard', 'Payment', 10002, 'paymentSystemName=PaymentServer&paymentConfigurationId=default&brand=MasterCard&attrPageName=MasterCardCreditCard', NULL, NULL);
INSERT INTO POLICY VALUES (8503, 'BillMeLater', 'Payment', 10002, 'brand=BillMeLater&attrPageName=BillMeLater', NULL, NULL);
INSERT INTO POLICY VALUES (8504, 'Credit', 'Payment', 10002, 'brand=LineOfCredit&attrPageName=LineOfCredit', NULL, NULL);
INSERT INTO POLICY VALUES (8505, 'VoidCheckOut', 'Payment', 10002, 'attrPageName=VoidCheckOut', NULL, NULL);
INSERT INTO POLICY VALUES (8506, 'StandardVisa', 'Payment', 10001, 'paymentSystemName=PaymentServer&paymentConfigurationId=default&brand=VISA&attrPageName=StandardVisaNet', NULL, NULL);
INSERT INTO POLICY VALUES (8507, 'COD', 'Payment', 10001, 'brand=COD&attrPageName=COD', NULL, NULL);
INSERT INTO POLICY VALUES (8511, 'Harbor Freight', 'ShippingMode', 10002, 'shipModeId=9503', NULL, NULL);
INSERT INTO POLICY VALUES (8512, 'Harbor Courier', 'ShippingMode', 10002, 'shipModeId=9504', NULL, NULL);
INSERT INTO POLICY VALUES (8513, 'Riverside Standard', 'ShippingMode', 10001, 'shipModeId=9501', NULL, NULL);
INSERT INTO POLICY VALUES (8514, 'Riverside Express', 'ShippingMode', 10001, 'shipModeId=9502', NULL, NULL);
INSERT INTO POLICY VALUES (8521, 'SafetyGearOnly', 'ProductSet', 10002, 'productSetName=Safety Gear&productSetOwnerId=2002', NULL, NULL);
INSERT INTO POLICY VALUES (8522, 'FastenersOnly', 'ProductSet', 10002, 'productSetName=Fasteners&productSetOwnerId=2002', NULL, NULL);
INSERT INTO POLICY VALUES (8531, 'DistributorCatalogLink', 'ReferralInterface', 10002, 'url=/webapp/wcs/stores/servlet/CatalogLink', NULL, NULL);
INSERT INTO POLICY VALUES (8532, 'DistributorOrderLink', 'ReferralInterface', 10002, 'url=/webapp/wcs/stores/servlet/OrderLink', NULL, NULL);
INSERT INTO POLICY VALUES (8541, 'ReturnCharge', 'ReturnCharge', 10002, NULL, NULL, NULL);
INSERT INTO POLICY VALUES (8542, 'ReturnApproval', 'ReturnApproval', 10002, NULL, NULL, NULL);

-- A policy's description for people, in a language.
CREATE TABLE POLICYDESC (
  POLICY_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  DESCRIPTION VARCHAR(254),
  LONGDESCRIPTION VARCHAR(4000),
  PRIMARY KEY (POLICY_ID, LANGUAGE_ID)
);
INSERT INTO POLICYDESC VALUES (8501, -1, 'VISA', 'Pay with a VISA card');
INSERT INTO POLICYDESC VALUES (8502, -1, 'MasterCard', 'Pay with a MasterCard card');
INSERT INTO POLICYDESC VALUES (8503, -1, 'Bill me later', 'Receive an invoice with the shipment');
INSERT INTO POLICYDESC VALUES (8504, -1, 'Line of credit', 'Charge the order to the account''s line of credit');
INSERT INTO POLICYDESC VALUES (8505, -1, 'No payment', 'Orders that need no payment');
INSERT INTO POLICYDESC VALUES (8506, -1, 'VISA', 'Pay with a VISA card');
INSERT INTO POLICYDESC VALUES (8507, -1, 'Cash on delivery', 'Pay the driver on delivery');
INSERT INTO POLICYDESC VALUES (8501, -2, 'VISA', 'Payer avec une carte VISA');
INSERT INTO POLICYDESC VALUES (8511, -1, 'Freight', 'Pallets by Harbor Freight Lines');
INSERT INTO POLICYDESC VALUES (8512, -1, 'Courier', 'Parcels by courier');
INSERT INTO POLICYDESC VALUES (8531, -1, 'Catalog link', 'Distributors link to the catalog');
INSERT INTO POLICYDESC VALUES (8532, -1, 'Order link', 'Distributors link to order entry');

-- The policies that a term and condition names.
CREATE TABLE POLICYTC (
  POLICY_ID BIGINT NOT NULL,
  TERMCOND_ID BIGINT NOT NULL,
  PRIMARY KEY (POLICY_ID, TERMCOND_ID)
);
INSERT INTO POLICYTC VALUES (8531, 8203);
INSERT INTO POLICYTC VALUES (8532, 8203);
INSERT INTO POLICYTC VALUES (8501, 8207);
INSERT INTO POLICYTC VALUES (8504, 8207);
INSERT INTO POLICYTC VALUES (8511, 8210);
INSERT INTO POLICYTC VALUES (8512, 8210);
INSERT INTO POLICYTC VALUES (8503, 8214);

-- Shipping modes of a store: a carrier's service (CODE).
CREATE TABLE SHIPMODE (
  SHIPMODE_ID INTEGER NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  CODE VARCHAR(30) NOT NULL,
  CARRIER VARCHAR(30),
  TRACKINGURL VARCHAR(254)
);
INSERT INTO SHIPMODE VALUES (9501, 10001, 'Ground', 'UPS', NULL);
INSERT INTO SHIPMODE VALUES (9502, 10001, 'Overnight', 'FedEx', NULL);
INSERT INTO SHIPMODE VALUES (9503, 10002, 'LTL Freight', 'Harbor Freight Lines', NULL);
INSERT INTO SHIPMODE VALUES (9504, 10002, 'Express', 'DHL', NULL);

CREATE TABLE SHPMODEDSC (
  SHIPMODE_ID INTEGER NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  DESCRIPTION VARCHAR(254),
  FIELD1 VARCHAR(254),
  FIELD2 VARCHAR(254),
  PRIMARY KEY (SHIPMODE_ID, LANGUAGE_ID)
);
INSERT INTO SHPMODEDSC VALUES (9501, -1, 'Standard ground (5-7 days)', NULL, NULL);
INSERT INTO SHPMODEDSC VALUES (9501, -2, 'Standard (5 a 7 jours)', NULL, NULL);
INSERT INTO SHPMODEDSC VALUES (9502, -1, 'Overnight', NULL, NULL);
INSERT INTO SHPMODEDSC VALUES (9503, -1, 'Freight by pallet', NULL, NULL);
INSERT INTO SHPMODEDSC VALUES (9504, -1, 'Express courier', NULL, NULL);
INSERT INTO SHPMODEDSC VALUES (9504, -2, 'Coursier express', NULL, NULL);

-- Calculation codes of a store, by usage (CALUSAGE_ID): -1 discount, -2 shipping, -3 sales tax,
-- -4 shipping tax. DISPLAYLEVEL 1 applies to the order, 0 to each item.
CREATE TABLE CALCODE (
  CALCODE_ID BIGINT NOT NULL PRIMARY KEY,
  CODE VARCHAR(254) NOT NULL,
  CALUSAGE_ID INTEGER NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  DISPLAYLEVEL INTEGER DEFAULT 0 NOT NULL,
  DESCRIPTION VARCHAR(254)
);
INSERT INTO CALCODE VALUES (5001, 'SPRING10', -1, 10001, 1, 'Spring order discount');
INSERT INTO CALCODE VALUES (5002, 'BULKGLOVES', -1, 10001, 0, 'Glove quantity discount');
INSERT INTO CALCODE VALUES (5003, 'HARBOR-REBATE', -1, 10002, 1, 'Large order rebate');
INSERT INTO CALCODE VALUES (5004, 'CASE-PERCENT', -1, 10002, 0, 'Case quantity percent');
INSERT INTO CALCODE VALUES (5101, 'Weekend Garden Savings', -1, 10001, 1, 'Percent off weekend orders');
INSERT INTO CALCODE VALUES (5102, 'Three Hoses for Two', -1, 10001, 0, 'Garden hose multi-buy');
INSERT INTO CALCODE VALUES (5103, 'Harbor Fixed Rebate', -1, 10002, 1, 'Fixed amount off large orders');
INSERT INTO CALCODE VALUES (5104, 'Bolts by the Box', -1, 10002, 0, 'Box quantity percent off');
INSERT INTO CALCODE VALUES (9601, 'RG-SHIP-WEIGHT', -2, 10001, 0, 'Shipping charge by weight');
INSERT INTO CALCODE VALUES (9602, 'HS-SHIP-PALLET', -2, 10002, 1, 'Shipping charge by pallet');
INSERT INTO CALCODE VALUES (9611, 'RG-SALESTAX', -3, 10001, 0, 'Sales tax');
INSERT INTO CALCODE VALUES (9612, 'HS-VAT', -3, 10002, 0, 'Value added tax');

-- The payment server that the store uses: the path of its web application, whether it runs outside
-- the commerce server (EXTERNAL 1) and whether it answers (OPERATIONAL 1).
CREATE TABLE PMCONFIG (
  WEBPATH VARCHAR(254) NOT NULL,
  EXTERNAL INTEGER DEFAULT 0 NOT NULL,
  OPERATIONAL INTEGER DEFAULT 0 NOT NULL
);
INSERT INTO PMCONFIG VALUES ('/webapp/PaymentServer', 0, 1);

-- The shared stand-ins' catalog rows: catalogs, categories, catalog entries and their descriptions,
-- the store relations that make a store's catalog path, quantity units and command access.
-- Ids agree with 00_start.sql: stores 10001 (member 2001) and 10002 (member 2002), languages -1, -2.

-- Store relations: RELATEDSTORE_ID lends assets of a type to STORE_ID; a store's path of a type is
-- itself and the stores that lend it, in SEQUENCE order.
CREATE TABLE STRELTYP (
  STRELTYP_ID INTEGER NOT NULL PRIMARY KEY,
  NAME VARCHAR(254) NOT NULL
);
INSERT INTO STRELTYP VALUES (-4, 'com.ibm.commerce.catalog');

CREATE TABLE STOREREL (
  STRELTYP_ID INTEGER NOT NULL,
  RELATEDSTORE_ID INTEGER NOT NULL,
  STORE_ID INTEGER NOT NULL,
  SEQUENCE DOUBLE DEFAULT 0 NOT NULL,
  STATE INTEGER DEFAULT 1 NOT NULL,
  PRIMARY KEY (STRELTYP_ID, RELATEDSTORE_ID, STORE_ID)
);
INSERT INTO STOREREL VALUES (-4, 10001, 10001, 0, 1);
INSERT INTO STOREREL VALUES (-4, 10002, 10002, 0, 1);
INSERT INTO STOREREL VALUES (-4, 10001, 10002, 1, 1);

-- Catalogs: master catalogs hold every entry of their owner, sales catalogs arrange some of them.
CREATE TABLE CATALOG (
  CATALOG_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  IDENTIFIER VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(254)
);
INSERT INTO CATALOG VALUES (10001, 2001, 'RiversideMaster', 'Master catalog of Riverside Goods');
INSERT INTO CATALOG VALUES (10002, 2001, 'RiversideSpring', 'Spring sale catalog of Riverside Goods');
INSERT INTO CATALOG VALUES (10003, 2002, 'HarborMaster', 'Master catalog of Harbor Supply');
INSERT INTO CATALOG VALUES (10004, 2002, 'HarborContract', 'Contract buyers catalog of Harbor Supply');

CREATE TABLE CATALOGDSC (
  CATALOG_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  NAME VARCHAR(254),
  SHORTDESCRIPTION VARCHAR(254),
  LONGDESCRIPTION VARCHAR(4000),
  THUMBNAIL VARCHAR(254),
  FULLIMAGE VARCHAR(254),
  PRIMARY KEY (CATALOG_ID, LANGUAGE_ID)
);
INSERT INTO CATALOGDSC VALUES (10001, -1, 'Riverside Goods Catalog', 'Everything Riverside Goods sells', 'The full range of home and garden goods.', 'images/rg/catalog_t.jpg', 'images/rg/catalog.jpg');
INSERT INTO CATALOGDSC VALUES (10001, -2, 'Catalogue Riverside Goods', 'Tout ce que vend Riverside Goods', 'Toute la gamme maison et jardin.', 'images/rg/catalog_t.jpg', 'images/rg/catalog.jpg');
INSERT INTO CATALOGDSC VALUES (10002, -1, 'Spring Sale', 'Garden goods on sale this spring', 'Selected garden goods at spring prices.', NULL, NULL);
INSERT INTO CATALOGDSC VALUES (10003, -1, 'Harbor Supply Catalog', 'Industrial supplies', 'Fasteners and safety equipment for business buyers.', NULL, NULL);
INSERT INTO CATALOGDSC VALUES (10004, -1, 'Contract Buyers Catalog', 'Items offered under contract', 'The supplies that contract buyers may order.', NULL, NULL);

-- The catalogs of a store; MASTERCATALOG is '1' for the store's master catalog.
CREATE TABLE STORECAT (
  CATALOG_ID BIGINT NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  MASTERCATALOG CHAR(1) DEFAULT '0' NOT NULL,
  PRIMARY KEY (CATALOG_ID, STOREENT_ID)
);
INSERT INTO STORECAT VALUES (10001, 10001, '1');
INSERT INTO STORECAT VALUES (10002, 10001, '0');
INSERT INTO STORECAT VALUES (10003, 10002, '1');
INSERT INTO STORECAT VALUES (10004, 10002, '0');

-- Categories (catalog groups).
CREATE TABLE CATGROUP (
  CATGROUP_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  IDENTIFIER VARCHAR(254) NOT NULL,
  MARKFORDELETE INTEGER DEFAULT 0 NOT NULL
);
INSERT INTO CATGROUP VALUES (20001, 2001, 'Garden', 0);
INSERT INTO CATGROUP VALUES (20002, 2001, 'GardenTools', 0);
INSERT INTO CATGROUP VALUES (20003, 2001, 'Kitchen', 0);
INSERT INTO CATGROUP VALUES (20004, 2001, 'Cookware', 0);
INSERT INTO CATGROUP VALUES (20005, 2001, 'SpringSale', 0);
INSERT INTO CATGROUP VALUES (20006, 2001, 'Clearance', 1);
INSERT INTO CATGROUP VALUES (20021, 2002, 'Fasteners', 0);
INSERT INTO CATGROUP VALUES (20022, 2002, 'Bolts', 0);
INSERT INTO CATGROUP VALUES (20023, 2002, 'Safety', 0);
INSERT INTO CATGROUP VALUES (20024, 2002, 'ContractSpecials', 0);

CREATE TABLE CATGRPDESC (
  CATGROUP_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  SHORTDESCRIPTION VARCHAR(254),
  LONGDESCRIPTION VARCHAR(4000),
  THUMBNAIL VARCHAR(254),
  FULLIMAGE VARCHAR(254),
  KEYWORD VARCHAR(254),
  PUBLISHED INTEGER DEFAULT 1 NOT NULL,
  PRIMARY KEY (CATGROUP_ID, LANGUAGE_ID)
);
INSERT INTO CATGRPDESC VALUES (20001, -1, 'Garden', 'Plants, hoses and garden care', 'Everything for the garden.', 'images/rg/garden_t.jpg', 'images/rg/garden.jpg', 'garden outdoor', 1);
INSERT INTO CATGRPDESC VALUES (20001, -2, 'Jardin', 'Plantes, tuyaux et entretien', 'Tout pour le jardin.', 'images/rg/garden_t.jpg', 'images/rg/garden.jpg', 'jardin', 1);
INSERT INTO CATGRPDESC VALUES (20002, -1, 'Garden Tools', 'Shears, gloves and hand tools', 'Hand tools for the gardener.', NULL, NULL, 'tools', 1);
INSERT INTO CATGRPDESC VALUES (20003, -1, 'Kitchen', 'Cookware and kitchen helpers', 'Goods for the kitchen.', NULL, NULL, 'kitchen', 1);
INSERT INTO CATGRPDESC VALUES (20003, -2, 'Cuisine', 'Ustensiles de cuisine', 'Articles pour la cuisine.', NULL, NULL, 'cuisine', 1);
INSERT INTO CATGRPDESC VALUES (20004, -1, 'Cookware', 'Pans and pots', 'Pans and pots for every stove.', NULL, NULL, 'pans pots', 1);
INSERT INTO CATGRPDESC VALUES (20005, -1, 'Spring Sale', 'Garden goods at spring prices', 'This spring''s garden offers.', NULL, NULL, 'sale', 1);
INSERT INTO CATGRPDESC VALUES (20006, -1, 'Clearance', 'Goods no longer sold', 'Retired goods.', NULL, NULL, NULL, 0);
INSERT INTO CATGRPDESC VALUES (20021, -1, 'Fasteners', 'Bolts, nuts and screws', 'Fasteners for industry.', NULL, NULL, 'fasteners', 1);
INSERT INTO CATGRPDESC VALUES (20022, -1, 'Bolts', 'Hex and carriage bolts', 'Bolts in metric sizes.', NULL, NULL, 'bolts', 1);
INSERT INTO CATGRPDESC VALUES (20023, -1, 'Safety', 'Helmets and protective gear', 'Personal protective equipment.', NULL, NULL, 'safety', 1);
INSERT INTO CATGRPDESC VALUES (20024, -1, 'Contract Specials', 'Supplies at contract prices', 'Offers for contract buyers.', NULL, NULL, NULL, 0);

-- The stores that own each category.
CREATE TABLE STORECGRP (
  STOREENT_ID INTEGER NOT NULL,
  CATGROUP_ID BIGINT NOT NULL,
  PRIMARY KEY (STOREENT_ID, CATGROUP_ID)
);
INSERT INTO STORECGRP VALUES (10001, 20001);
INSERT INTO STORECGRP VALUES (10001, 20002);
INSERT INTO STORECGRP VALUES (10001, 20003);
INSERT INTO STORECGRP VALUES (10001, 20004);
INSERT INTO STORECGRP VALUES (10001, 20005);
INSERT INTO STORECGRP VALUES (10001, 20006);
INSERT INTO STORECGRP VALUES (10002, 20021);
INSERT INTO STORECGRP VALUES (10002, 20022);
INSERT INTO STORECGRP VALUES (10002, 20023);
INSERT INTO STORECGRP VALUES (10002, 20024);

-- The top categories of each catalog.
CREATE TABLE CATTOGRP (
  CATALOG_ID BIGINT NOT NULL,
  CATGROUP_ID BIGINT NOT NULL,
  SEQUENCE DOUBLE DEFAULT 0 NOT NULL,
  PRIMARY KEY (CATALOG_ID, CATGROUP_ID)
);
INSERT INTO CATTOGRP VALUES (10001, 20001, 1);
INSERT INTO CATTOGRP VALUES (10001, 20003, 2);
INSERT INTO CATTOGRP VALUES (10001, 20006, 3);
INSERT INTO CATTOGRP VALUES (10002, 20005, 1);
INSERT INTO CATTOGRP VALUES (10003, 20021, 1);
INSERT INTO CATTOGRP VALUES (10003, 20023, 2);
INSERT INTO CATTOGRP VALUES (10004, 20024, 1);

-- Parent and child categories within a catalog.
CREATE TABLE CATGRPREL (
  CATGROUP_ID_PARENT BIGINT NOT NULL,
  CATGROUP_ID_CHILD BIGINT NOT NULL,
  CATALOG_ID BIGINT NOT NULL,
  SEQUENCE DOUBLE DEFAULT 0 NOT NULL,
  PRIMARY KEY (CATGROUP_ID_PARENT, CATGROUP_ID_CHILD, CATALOG_ID)
);
INSERT INTO CATGRPREL VALUES (20001, 20002, 10001, 1);
INSERT INTO CATGRPREL VALUES (20003, 20004, 10001, 1);
INSERT INTO CATGRPREL VALUES (20005, 20002, 10002, 1);
INSERT INTO CATGRPREL VALUES (20021, 20022, 10003, 1);
INSERT INTO CATGRPREL VALUES (20024, 20022, 10004, 1);

-- Catalog entries: products (ProductBean), items (ItemBean), packages (PackageBean), bundles
-- (BundleBean) and dynamic kits (DynamicKitBean).
CREATE TABLE CATENTRY (
  CATENTRY_ID BIGINT NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT NOT NULL,
  CATENTTYPE_ID VARCHAR(16) NOT NULL,
  PARTNUMBER VARCHAR(64) NOT NULL,
  MFPARTNUMBER VARCHAR(64),
  MFNAME VARCHAR(64),
  URL VARCHAR(254),
  BASEITEM_ID BIGINT,
  BUYABLE INTEGER DEFAULT 1 NOT NULL,
  ONAUCTION INTEGER DEFAULT 0 NOT NULL,
  MARKFORDELETE INTEGER DEFAULT 0 NOT NULL,
  STARTDATE TIMESTAMP,
  ENDDATE TIMESTAMP,
  LASTUPDATE TIMESTAMP
);
INSERT INTO CATENTRY VALUES (30001, 2001, 'ProductBean', 'RG-HOSE', 'GH-100', 'GreenFlow', 'http://riverside.example/hose', 40001, 1, 0, 0, TIMESTAMP '2025-03-01 00:00:00', TIMESTAMP '2027-12-31 00:00:00', TIMESTAMP '2026-02-10 09:30:00');
INSERT INTO CATENTRY VALUES (30002, 2001, 'ItemBean', 'RG-HOSE-25', 'GH-100-25', 'GreenFlow', NULL, 40001, 1, 0, 0, NULL, NULL, TIMESTAMP '2026-02-10 09:31:00');
INSERT INTO CATENTRY VALUES (30003, 2001, 'ItemBean', 'RG-HOSE-50', 'GH-100-50', 'GreenFlow', NULL, 40001, 1, 0, 0, NULL, NULL, TIMESTAMP '2026-02-10 09:32:00');
INSERT INTO CATENTRY VALUES (30004, 2001, 'ProductBean', 'RG-PAN', 'CW-20', 'ChefWare', NULL, 40004, 1, 1, 0, TIMESTAMP '2025-06-15 00:00:00', NULL, TIMESTAMP '2026-01-05 14:00:00');
INSERT INTO CATENTRY VALUES (30005, 2001, 'ItemBean', 'RG-PAN-10', 'CW-20-10', 'ChefWare', NULL, 40004, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30006, 2001, 'ItemBean', 'RG-PAN-12', 'CW-20-12', 'ChefWare', NULL, 40004, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30007, 2001, 'PackageBean', 'RG-KIT-GARDEN', NULL, NULL, NULL, 40007, 1, 0, 0, NULL, NULL, TIMESTAMP '2026-03-01 08:00:00');
INSERT INTO CATENTRY VALUES (30008, 2001, 'BundleBean', 'RG-BNDL-KITCHEN', NULL, NULL, NULL, NULL, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30009, 2001, 'DynamicKitBean', 'RG-DK-GRILL', NULL, 'EmberCo', NULL, 40009, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30010, 2001, 'ProductBean', 'RG-GLOVE', 'GG-7', 'GreenFlow', NULL, 40010, 0, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30011, 2001, 'ItemBean', 'RG-GLOVE-M', 'GG-7-M', 'GreenFlow', NULL, 40010, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30012, 2001, 'ProductBean', 'QB-BASKET', 'QB-1', 'GreenFlow', NULL, NULL, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30101, 2002, 'ProductBean', 'HS-BOLT-M8', 'HB-M8', 'Ironclad', NULL, 40101, 1, 0, 0, NULL, NULL, TIMESTAMP '2026-04-20 11:00:00');
INSERT INTO CATENTRY VALUES (30102, 2002, 'ItemBean', 'HS-BOLT-M8-50', 'HB-M8-50', 'Ironclad', NULL, 40101, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30103, 2002, 'ItemBean', 'HS-BOLT-M8-100', 'HB-M8-100', 'Ironclad', NULL, 40101, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30104, 2002, 'ProductBean', 'HS-HELMET', 'SH-1', 'SafeCo', NULL, 40104, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30105, 2002, 'ItemBean', 'HS-HELMET-Y', 'SH-1-Y', 'SafeCo', NULL, 40104, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30106, 2002, 'PackageBean', 'HS-PPE-KIT', NULL, NULL, NULL, 40106, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30107, 2002, 'BundleBean', 'HS-BNDL-SAFETY', NULL, NULL, NULL, NULL, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30108, 2002, 'DynamicKitBean', 'HS-DK-RACK', NULL, 'Ironclad', NULL, 40108, 1, 0, 0, NULL, NULL, NULL);
INSERT INTO CATENTRY VALUES (30109, 2002, 'ProductBean', 'HS-NUT-OLD', 'HN-OLD', 'Ironclad', NULL, NULL, 0, 0, 1, NULL, NULL, NULL);

CREATE TABLE CATENTDESC (
  CATENTRY_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  NAME VARCHAR(128),
  SHORTDESCRIPTION VARCHAR(254),
  LONGDESCRIPTION VARCHAR(4000),
  THUMBNAIL VARCHAR(254),
  FULLIMAGE VARCHAR(254),
  AUXDESCRIPTION1 VARCHAR(254),
  AUXDESCRIPTION2 VARCHAR(254),
  KEYWORD VARCHAR(254),
  PUBLISHED INTEGER DEFAULT 1 NOT NULL,
  PRIMARY KEY (CATENTRY_ID, LANGUAGE_ID)
);
INSERT INTO CATENTDESC VALUES (30001, -1, 'Garden Hose', 'Kink-free garden hose', 'A flexible rubber hose that does not kink.', 'images/rg/hose_t.jpg', 'images/rg/hose.jpg', 'Rubber', 'Five year warranty', 'hose', 1);
INSERT INTO CATENTDESC VALUES (30001, -2, 'Tuyau d''arrosage', 'Tuyau sans pli', 'Un tuyau souple qui ne plie pas.', 'images/rg/hose_t.jpg', 'images/rg/hose.jpg', 'Caoutchouc', 'Garantie cinq ans', 'tuyau', 1);
INSERT INTO CATENTDESC VALUES (30002, -1, 'Garden Hose 25 ft', '25 foot garden hose', 'The garden hose in a 25 foot length.', NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30003, -1, 'Garden Hose 50 ft', '50 foot garden hose', 'The garden hose in a 50 foot length.', NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30004, -1, 'Frying Pan', 'Non-stick frying pan', 'A non-stick pan for every stove.', 'images/rg/pan_t.jpg', 'images/rg/pan.jpg', NULL, NULL, 'pan', 1);
INSERT INTO CATENTDESC VALUES (30004, -2, 'Poêle', 'Poêle antiadhésive', 'Une poêle pour toutes les cuisinières.', NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30005, -1, 'Frying Pan 10 in', '10 inch frying pan', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30006, -1, 'Frying Pan 12 in', '12 inch frying pan', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30007, -1, 'Garden Starter Kit', 'Hose and gloves', 'A 25 foot hose with two pairs of gloves.', NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30008, -1, 'Kitchen Bundle', 'Pan, pan size and starter kit', 'A frying pan with a garden starter kit.', NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30009, -1, 'Custom Grill', 'Build your own grill', 'A grill configured to order.', NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30010, -1, 'Garden Gloves', 'Leather garden gloves', 'Gloves that protect from thorns.', NULL, NULL, NULL, NULL, NULL, 0);
INSERT INTO CATENTDESC VALUES (30011, -1, 'Garden Gloves M', 'Leather garden gloves, medium', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30012, -1, 'Harvest Basket', 'Woven harvest basket', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30101, -1, 'Hex Bolt M8', 'Zinc plated hex bolt M8', 'Hex bolts M8 sold in boxes.', NULL, NULL, NULL, NULL, 'bolt', 1);
INSERT INTO CATENTDESC VALUES (30101, -2, 'Boulon hexagonal M8', 'Boulon zingué M8', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30102, -1, 'Hex Bolt M8 x 50', 'Box of 50 hex bolts M8', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30103, -1, 'Hex Bolt M8 x 100', 'Box of 100 hex bolts M8', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30104, -1, 'Safety Helmet', 'Hard hat for construction sites', 'A hard hat with adjustable band.', NULL, NULL, NULL, NULL, 'helmet', 1);
INSERT INTO CATENTDESC VALUES (30105, -1, 'Safety Helmet Yellow', 'Yellow hard hat', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30106, -1, 'Protective Gear Kit', 'Helmet and bolts kit', 'A yellow helmet with two boxes of bolts.', NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30107, -1, 'Safety Bundle', 'Helmet, bolts and gear kit', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30108, -1, 'Custom Storage Rack', 'Rack configured to order', NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO CATENTDESC VALUES (30109, -1, 'Hex Nut (retired)', 'No longer sold', NULL, NULL, NULL, NULL, NULL, NULL, 0);

-- Relations between catalog entries: a product's items, a package's and a bundle's components.
CREATE TABLE CATENTREL (
  CATENTRY_ID_PARENT BIGINT NOT NULL,
  CATENTRY_ID_CHILD BIGINT NOT NULL,
  CATRELTYPE_ID VARCHAR(32) NOT NULL,
  SEQUENCE DOUBLE DEFAULT 0 NOT NULL,
  QUANTITY DOUBLE,
  PRIMARY KEY (CATENTRY_ID_PARENT, CATENTRY_ID_CHILD, CATRELTYPE_ID)
);
INSERT INTO CATENTREL VALUES (30001, 30002, 'PRODUCT_ITEM', 1, NULL);
INSERT INTO CATENTREL VALUES (30001, 30003, 'PRODUCT_ITEM', 2, NULL);
INSERT INTO CATENTREL VALUES (30004, 30005, 'PRODUCT_ITEM', 1, NULL);
INSERT INTO CATENTREL VALUES (30004, 30006, 'PRODUCT_ITEM', 2, NULL);
INSERT INTO CATENTREL VALUES (30010, 30011, 'PRODUCT_ITEM', 1, NULL);
INSERT INTO CATENTREL VALUES (30101, 30102, 'PRODUCT_ITEM', 1, NULL);
INSERT INTO CATENTREL VALUES (30101, 30103, 'PRODUCT_ITEM', 2, NULL);
INSERT INTO CATENTREL VALUES (30104, 30105, 'PRODUCT_ITEM', 1, NULL);
INSERT INTO CATENTREL VALUES (30007, 30002, 'PACKAGE_COMPONENT', 1, 1);
INSERT INTO CATENTREL VALUES (30007, 30011, 'PACKAGE_COMPONENT', 2, 2);
INSERT INTO CATENTREL VALUES (30008, 30004, 'BUNDLE_COMPONENT', 1, 1);
INSERT INTO CATENTREL VALUES (30008, 30005, 'BUNDLE_COMPONENT', 2, 1);
INSERT INTO CATENTREL VALUES (30008, 30007, 'BUNDLE_COMPONENT', 3, 1);
INSERT INTO CATENTREL VALUES (30106, 30105, 'PACKAGE_COMPONENT', 1, 1);
INSERT INTO CATENTREL VALUES (30106, 30102, 'PACKAGE_COMPONENT', 2, 2);
INSERT INTO CATENTREL VALUES (30107, 30104, 'BUNDLE_COMPONENT', 1, 1);
INSERT INTO CATENTREL VALUES (30107, 30103, 'BUNDLE_COMPONENT', 2, 3);
INSERT INTO CATENTREL VALUES (30107, 30106, 'BUNDLE_COMPONENT', 3, 1);

-- The stores that sell each catalog entry.
CREATE TABLE STORECENT (
  STOREENT_ID INTEGER NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  PRIMARY KEY (STOREENT_ID, CATENTRY_ID)
);
INSERT INTO STORECENT SELECT 10001, CATENTRY_ID FROM CATENTRY WHERE MEMBER_ID = 2001;
INSERT INTO STORECENT SELECT 10002, CATENTRY_ID FROM CATENTRY WHERE MEMBER_ID = 2002;

-- Catalog entries in the categories of a catalog.
CREATE TABLE CATGPENREL (
  CATGROUP_ID BIGINT NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  CATALOG_ID BIGINT NOT NULL,
  SEQUENCE DOUBLE DEFAULT 0 NOT NULL,
  PRIMARY KEY (CATGROUP_ID, CATENTRY_ID, CATALOG_ID)
);
INSERT INTO CATGPENREL VALUES (20001, 30001, 10001, 1);
INSERT INTO CATGPENREL VALUES (20001, 30002, 10001, 2);
INSERT INTO CATGPENREL VALUES (20001, 30003, 10001, 3);
INSERT INTO CATGPENREL VALUES (20001, 30007, 10001, 4);
INSERT INTO CATGPENREL VALUES (20002, 30010, 10001, 1);
INSERT INTO CATGPENREL VALUES (20002, 30011, 10001, 2);
INSERT INTO CATGPENREL VALUES (20003, 30008, 10001, 1);
INSERT INTO CATGPENREL VALUES (20003, 30009, 10001, 2);
INSERT INTO CATGPENREL VALUES (20004, 30004, 10001, 1);
INSERT INTO CATGPENREL VALUES (20004, 30005, 10001, 2);
INSERT INTO CATGPENREL VALUES (20004, 30006, 10001, 3);
INSERT INTO CATGPENREL VALUES (20005, 30001, 10002, 1);
INSERT INTO CATGPENREL VALUES (20005, 30007, 10002, 2);
INSERT INTO CATGPENREL VALUES (20002, 30010, 10002, 1);
INSERT INTO CATGPENREL VALUES (20021, 30101, 10003, 1);
INSERT INTO CATGPENREL VALUES (20022, 30102, 10003, 1);
INSERT INTO CATGPENREL VALUES (20022, 30103, 10003, 2);
INSERT INTO CATGPENREL VALUES (20023, 30104, 10003, 1);
INSERT INTO CATGPENREL VALUES (20023, 30105, 10003, 2);
INSERT INTO CATGPENREL VALUES (20023, 30106, 10003, 3);
INSERT INTO CATGPENREL VALUES (20023, 30107, 10003, 4);
INSERT INTO CATGPENREL VALUES (20021, 30108, 10003, 2);
INSERT INTO CATGPENREL VALUES (20021, 30109, 10003, 3);
INSERT INTO CATGPENREL VALUES (20024, 30101, 10004, 1);
INSERT INTO CATGPENREL VALUES (20022, 30102, 10004, 1);

-- Global (CATENTRY_ID 0) and entry attributes, by language. USAGE '1': a defining attribute (its
-- values tell a product's items apart), '2': a descriptive attribute; SEQUENCE orders them.
CREATE TABLE ATTRIBUTE (
  ATTRIBUTE_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  ATTRTYPE_ID VARCHAR(16) NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(254),
  USAGE VARCHAR(16) DEFAULT '1',
  DESCRIPTION2 VARCHAR(254),
  SEQUENCE DOUBLE DEFAULT 0 NOT NULL,
  FIELD1 VARCHAR(254),
  PRIMARY KEY (ATTRIBUTE_ID, LANGUAGE_ID)
);
INSERT INTO ATTRIBUTE VALUES (50001, -1, 'STRING', 0, 'Color', 'The color of the product', '1', NULL, 1, NULL);
INSERT INTO ATTRIBUTE VALUES (50001, -2, 'STRING', 0, 'Couleur', 'La couleur du produit', '1', NULL, 1, NULL);
INSERT INTO ATTRIBUTE VALUES (50002, -1, 'INTEGER', 0, 'Length', 'The length in feet', '1', NULL, 2, NULL);
INSERT INTO ATTRIBUTE VALUES (50003, -1, 'FLOAT', 0, 'Weight', 'The weight in pounds', '1', NULL, 3, NULL);
INSERT INTO ATTRIBUTE VALUES (50011, -1, 'STRING', 30001, 'Hose length', 'Length of the hose', '1', NULL, 1, NULL);

-- Quantity units' names by language.
CREATE TABLE QTYUNITDSC (
  QTYUNIT_ID VARCHAR(16) NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  DESCRIPTION VARCHAR(254),
  PRIMARY KEY (QTYUNIT_ID, LANGUAGE_ID)
);
INSERT INTO QTYUNITDSC VALUES ('C62', -1, 'each');
INSERT INTO QTYUNITDSC VALUES ('C62', -2, 'pièce');
INSERT INTO QTYUNITDSC VALUES ('BX', -1, 'box');
INSERT INTO QTYUNITDSC VALUES ('BX', -2, 'boîte');
INSERT INTO QTYUNITDSC VALUES ('KGM', -1, 'kilogram');
INSERT INTO QTYUNITDSC VALUES ('KGM', -2, 'kilogramme');
INSERT INTO QTYUNITDSC VALUES ('MTR', -1, 'meter');

-- Members allowed to run a tools command (its interface name); a member's descendants inherit it.
CREATE TABLE CMDACCESS (
  INTERFACENAME VARCHAR(254) NOT NULL,
  MEMBER_ID BIGINT NOT NULL,
  PRIMARY KEY (INTERFACENAME, MEMBER_ID)
);
INSERT INTO CMDACCESS VALUES ('com.ibm.commerce.tools.catalog.commands.NavCatCatalogCreateControllerCmd', -1000);
INSERT INTO CMDACCESS VALUES ('com.ibm.commerce.tools.catalog.commands.NavCatCatalogCreateControllerCmd', 2001);
INSERT INTO CMDACCESS VALUES ('com.ibm.commerce.tools.catalog.commands.CategoryUpdate', -1000);
INSERT INTO CMDACCESS VALUES ('com.ibm.commerce.tools.catalog.commands.CategoryUpdate', 2001);
INSERT INTO CMDACCESS VALUES ('com.ibm.commerce.tools.catalog.commands.PackageBundleContentsCmd', -1000);
INSERT INTO CMDACCESS VALUES ('com.ibm.commerce.tools.catalog.commands.PackageBundleContentsCmd', 2002);
INSERT INTO CMDACCESS VALUES ('com.ibm.commerce.tools.catalog.commands.MAssociationUpdateCmd', -1000);

-- The shared stand-ins' campaigns, member groups, discounts and rule-based promotions: campaigns with
-- their initiatives (CampaignListDataBean), discounts (DiscountDetailsBean) and promotions
-- (RLPromotionBean), keyed by their calculation code, with the member groups that they target.

-- Member groups (customer segments), owned by a store's organization; LASTUPDATEDBY the user who last
-- changed the group, at LASTUPDATE.
CREATE TABLE MBRGRP (
  MBRGRP_ID BIGINT NOT NULL PRIMARY KEY,
  OWNER_ID BIGINT NOT NULL,
  MBRGRPNAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(512),
  LASTUPDATE TIMESTAMP,
  LASTUPDATEDBY BIGINT
);
INSERT INTO MEMBER VALUES (7001, 'G', 1);
INSERT INTO MEMBER VALUES (7002, 'G', 1);
INSERT INTO MEMBER VALUES (7003, 'G', 1);
INSERT INTO MEMBER VALUES (7004, 'G', 1);
INSERT INTO MBRGRP VALUES (7001, 2001, 'Frequent Gardeners', 'Shoppers with five or more orders this year', TIMESTAMP '2026-09-14 10:20:00', 1004);
INSERT INTO MBRGRP VALUES (7002, 2001, 'New Customers', 'Shoppers registered in the last 90 days', TIMESTAMP '2026-11-02 16:45:00', -1000);
INSERT INTO MBRGRP VALUES (7003, 2002, 'Wholesale Accounts', 'Business buyers with a wholesale account', TIMESTAMP '2026-03-30 09:05:00', -1000);
INSERT INTO MBRGRP VALUES (7004, 2002, 'Key Accounts', 'Buyer organizations with yearly contracts', TIMESTAMP '2026-07-21 13:40:00', -1000);

-- The members of a member group, listed explicitly; EXCLUDE '1' leaves a member out of the group.
CREATE TABLE MBRGRPMBR (
  MBRGRP_ID BIGINT NOT NULL,
  MEMBER_ID BIGINT NOT NULL,
  EXCLUDE CHAR(1) DEFAULT '0' NOT NULL,
  PRIMARY KEY (MBRGRP_ID, MEMBER_ID)
);
INSERT INTO MBRGRPMBR VALUES (7003, 3001, '0');
INSERT INTO MBRGRPMBR VALUES (7003, 3002, '0');
INSERT INTO MBRGRPMBR VALUES (7004, 3001, '0');

-- Campaigns of a store or of its store group, with their sponsor (OWNER) and objectives; the initiatives
-- that each holds.
CREATE TABLE CAMPAIGN (
  CAMPAIGN_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(4000),
  OWNER VARCHAR(254),
  OBJECTIVE VARCHAR(4000)
);
INSERT INTO CAMPAIGN VALUES (6001, 10001, 'Spring Garden Sale', 'Seasonal offers on tools, seeds and planters', 'Garden department', 'Sell more garden goods before summer');
INSERT INTO CAMPAIGN VALUES (6002, 10001, 'Holiday Gifts', 'Gift ideas and wrapping for the holidays', 'Marketing', 'Raise the December order count by a tenth');
INSERT INTO CAMPAIGN VALUES (6003, 10002, 'Bulk Order Savings', 'Volume pricing for pallets and cases', 'Sales', 'Win larger orders from wholesale accounts');
INSERT INTO CAMPAIGN VALUES (6004, 10002, 'New Account Welcome', 'Offers for newly registered business buyers', 'Sales', NULL);
INSERT INTO CAMPAIGN VALUES (6005, 10000, 'Site Clearance', 'End-of-season clearance across the site''s stores', 'Site administration', 'Clear last season''s stock');

-- An initiative belongs to a store (or store group); CONTENTTYPE is what it shows (whatTypeSpecificProducts,
-- whatTypeCategory, whatTypeCollateral, whatTypePromotion, ...), STATUS 'D' when suspended, WEEKDAYS the
-- days that it runs on (NULL: every day), CALCODE_ID the discount that a promotion initiative shows.
CREATE TABLE INITIATIVE (
  INITIATIVE_ID BIGINT NOT NULL PRIMARY KEY,
  CAMPAIGN_ID BIGINT,
  NAME VARCHAR(254) NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  DESCRIPTION VARCHAR(254),
  CONTENTTYPE VARCHAR(64) NOT NULL,
  STATUS CHAR(1),
  WEEKDAYS VARCHAR(128),
  CALCODE_ID BIGINT,
  SELLCONTENTTYPE VARCHAR(32)
);
INSERT INTO INITIATIVE VALUES (6101, 6001, 'Garden tools on the home page', 10001, 'Hoses and gloves for frequent gardeners', 'whatTypeSpecificProducts', NULL, NULL, NULL, NULL);
INSERT INTO INITIATIVE VALUES (6102, 6001, 'Seed packets with planters', 10001, 'Garden categories on weekends', 'whatTypeCategory', NULL, 'SATURDAY,SUNDAY', NULL, NULL);
INSERT INTO INITIATIVE VALUES (6103, 6002, 'Gift wrap reminder', 10001, 'Ad copy that reminds shoppers of gift wrap', 'whatTypeCollateral', 'D', NULL, NULL, NULL);
INSERT INTO INITIATIVE VALUES (6104, 6003, 'Pallet discount banner', 10002, 'The large order rebate for business buyers', 'whatTypePromotion', NULL, 'MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY', 5003, NULL);
INSERT INTO INITIATIVE VALUES (6105, 6005, 'Clearance aisle', 10000, 'Clearance categories across the site', 'whatTypeCategory', NULL, NULL, NULL, NULL);

-- Discounts, by calculation code: DISCTYPE 0 order level, 1 product level; DISCSUBTYPE 0 percent off,
-- 1 amount off the qualifying products, 2 amount off each item; RANGETYPE 0 ranges of an amount in
-- CURRENCY, 1 ranges of an item count; GROUPBY 0 when products may be grouped; no dates: always in
-- effect; IMPORTED 1 for a discount brought in from another system; TIMECREATED when it was made.
CREATE TABLE DISCOUNT (
  CALCODE_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  CODE VARCHAR(254) NOT NULL,
  ADMINDESCRIPTION VARCHAR(254),
  DESCRIPTION VARCHAR(4000),
  CURRENCY CHAR(3),
  DISCTYPE INTEGER NOT NULL,
  DISCSUBTYPE INTEGER NOT NULL,
  RANGETYPE INTEGER NOT NULL,
  GROUPBY INTEGER DEFAULT 0 NOT NULL,
  STARTDATE TIMESTAMP,
  ENDDATE TIMESTAMP,
  IMPORTED INTEGER DEFAULT 0 NOT NULL,
  TIMECREATED TIMESTAMP NOT NULL
);
INSERT INTO DISCOUNT VALUES (5001, 10001, 'SPRING10', 'Spring order discount', 'Save up to 10% on orders of $50 or more', 'USD', 0, 0, 0, 0, TIMESTAMP '2026-03-01 00:00:00', TIMESTAMP '2026-05-31 23:59:00', 0, TIMESTAMP '2026-02-20 10:00:00');
INSERT INTO DISCOUNT VALUES (5002, 10001, 'BULKGLOVES', 'Glove quantity discount', 'Money off each pair of gloves when you buy ten or more', 'USD', 1, 2, 1, 1, NULL, NULL, 0, TIMESTAMP '2025-09-15 09:30:00');
INSERT INTO DISCOUNT VALUES (5003, 10002, 'HARBOR-REBATE', 'Large order rebate', 'An amount off large orders', 'EUR', 0, 1, 0, 0, TIMESTAMP '2026-01-01 00:00:00', TIMESTAMP '2026-12-31 23:59:00', 1, TIMESTAMP '2025-12-10 14:00:00');
INSERT INTO DISCOUNT VALUES (5004, 10002, 'CASE-PERCENT', 'Case quantity percent', 'Percent off when you buy by the case', 'EUR', 1, 0, 1, 0, NULL, NULL, 0, TIMESTAMP '2025-11-02 08:15:00');

-- A discount's ranges: from RANGESTART (an amount or an item count) up, DISCOUNTVALUE off.
CREATE TABLE DISCOUNTRANGE (
  CALCODE_ID BIGINT NOT NULL,
  RANGESTART DECIMAL(20,5) NOT NULL,
  DISCOUNTVALUE DECIMAL(20,5) NOT NULL,
  PRIMARY KEY (CALCODE_ID, RANGESTART)
);
INSERT INTO DISCOUNTRANGE VALUES (5001, 50, 5);
INSERT INTO DISCOUNTRANGE VALUES (5001, 100, 10);
INSERT INTO DISCOUNTRANGE VALUES (5002, 10, 0.5);
INSERT INTO DISCOUNTRANGE VALUES (5002, 25, 1.25);
INSERT INTO DISCOUNTRANGE VALUES (5003, 500, 25);
INSERT INTO DISCOUNTRANGE VALUES (5003, 1000, 60);
INSERT INTO DISCOUNTRANGE VALUES (5004, 12, 5);
INSERT INTO DISCOUNTRANGE VALUES (5004, 48, 8);

-- The member groups that a discount is limited to; none: all shoppers.
CREATE TABLE DISCOUNTMBRGRP (
  CALCODE_ID BIGINT NOT NULL,
  MBRGRP_ID BIGINT NOT NULL,
  PRIMARY KEY (CALCODE_ID, MBRGRP_ID)
);
INSERT INTO DISCOUNTMBRGRP VALUES (5001, 7001);
INSERT INTO DISCOUNTMBRGRP VALUES (5003, 7003);
INSERT INTO DISCOUNTMBRGRP VALUES (5003, 7004);

-- The types of rule-based promotion, each with the class (of the package
-- com.ibm.commerce.tools.epromotion.implementations) that holds a promotion of that type.
CREATE TABLE RLPROMOTIONTYPE (
  PROMOTIONTYPE VARCHAR(128) NOT NULL PRIMARY KEY,
  CLASSNAME VARCHAR(128) NOT NULL
);
INSERT INTO RLPROMOTIONTYPE VALUES ('OrderLevelPercentDiscount', 'OrderLevelPercentDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('OrderLevelValueDiscount', 'OrderLevelFixedDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('OrderLevelFixedShippingDiscount', 'OrderLevelShippingDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('OrderLevelFreeGift', 'OrderLevelFreeGift');
INSERT INTO RLPROMOTIONTYPE VALUES ('ItemLevelBuyXGetYFree', 'ItemLevelBuyXGetYFree');
INSERT INTO RLPROMOTIONTYPE VALUES ('ItemLevelSameItemPercentDiscount', 'ItemLevelSameItemPercentDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('ItemLevelPercentDiscount', 'ItemLevelPercentDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('ItemLevelPerItemValueDiscount', 'ItemLevelPerItemValueDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('ItemLevelValueDiscount', 'ItemLevelValueDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('ProductLevelBuyXGetYFree', 'ProductLevelBuyXGetYFree');
INSERT INTO RLPROMOTIONTYPE VALUES ('ProductLevelSameItemPercentDiscount', 'ProductLevelSameItemPercentDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('ProductLevelPercentDiscount', 'ProductLevelPercentDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('ProductLevelPerItemValueDiscount', 'ProductLevelPerItemValueDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('ProductLevelValueDiscount', 'ProductLevelValueDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('CategoryLevelPercentDiscount', 'CategoryLevelPercentDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('CategoryLevelValueDiscount', 'CategoryLevelValueDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('CategoryLevelPerItemValueDiscount', 'CategoryLevelPerItemValueDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('CategoryLevelSameItemPercentDiscount', 'CategoryLevelSameItemPercentDiscount');
INSERT INTO RLPROMOTIONTYPE VALUES ('CategoryLevelBuyXGetYFree', 'CategoryLevelBuyXGetYFree');

-- Rule-based promotions, by calculation code, of a type of RLPROMOTIONTYPE. WEEKDAYS names the days
-- that it runs on (all seven: every day); STATUS 0 inactive, 1 active; limits of -1 are no limit.
CREATE TABLE RLPROMOTION (
  CALCODE_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  PROMOTIONTYPE VARCHAR(128) NOT NULL,
  ADMINDESCRIPTION VARCHAR(254),
  GROUPNAME VARCHAR(254),
  PRIORITY INTEGER DEFAULT 0 NOT NULL,
  EXCLUSIVE INTEGER DEFAULT 0 NOT NULL,
  STATUS INTEGER DEFAULT 0 NOT NULL,
  CURRENCY CHAR(3),
  STARTDATE TIMESTAMP NOT NULL,
  ENDDATE TIMESTAMP NOT NULL,
  WEEKDAYS VARCHAR(128) NOT NULL,
  ISCOUPON INTEGER DEFAULT 0 NOT NULL,
  COUPONEXPIRATIONDAYS INTEGER DEFAULT 0 NOT NULL,
  CODEREQUIRED INTEGER DEFAULT 0 NOT NULL,
  PROMOTIONCODE VARCHAR(254),
  TOTALLIMIT INTEGER DEFAULT -1 NOT NULL,
  PERORDERLIMIT INTEGER DEFAULT -1 NOT NULL,
  PERSHOPPERLIMIT INTEGER DEFAULT -1 NOT NULL
);
INSERT INTO RLPROMOTION VALUES (5101, 10001, 'Weekend Garden Savings', 'OrderLevelPercentDiscount', 'Percent off weekend orders', 'Order discounts', 100, 0, 1, 'USD', TIMESTAMP '2026-04-01 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Saturday,Sunday', 0, 0, 0, NULL, -1, -1, -1);
INSERT INTO RLPROMOTION VALUES (5102, 10001, 'Three Hoses for Two', 'ProductLevelBuyXGetYFree', 'Garden hose multi-buy', 'Product promotions', 200, 1, 1, 'USD', TIMESTAMP '2026-03-15 08:00:00', TIMESTAMP '2026-06-30 20:00:00', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 1, 30, 1, 'HOSE3', 100, 1, 2);
INSERT INTO RLPROMOTION VALUES (5103, 10002, 'Harbor Fixed Rebate', 'OrderLevelValueDiscount', NULL, 'Order discounts', 150, 0, 0, 'EUR', TIMESTAMP '2026-02-01 00:00:00', TIMESTAMP '2026-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 1, 'HARBOR50', 2, -1, 1);
INSERT INTO RLPROMOTION VALUES (5104, 10002, 'Bolts by the Box', 'ItemLevelPercentDiscount', 'Box quantity percent off', 'Product promotions', 50, 0, 1, 'EUR', TIMESTAMP '2026-01-10 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Monday,Tuesday,Wednesday,Thursday,Friday', 0, 0, 0, NULL, -1, 5, -1);

-- A promotion's descriptions for shoppers, in a language.
CREATE TABLE RLPROMOTIONDESC (
  CALCODE_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  SHORTDESCRIPTION VARCHAR(254),
  LONGDESCRIPTION VARCHAR(4000),
  PRIMARY KEY (CALCODE_ID, LANGUAGE_ID)
);
INSERT INTO RLPROMOTIONDESC VALUES (5101, -1, '10% off weekend orders', 'Every Saturday and Sunday, save 10% on orders of $100 or more.');
INSERT INTO RLPROMOTIONDESC VALUES (5101, -2, '10 % de remise le week-end', 'Chaque samedi et dimanche, 10 % de remise sur les commandes de 100 $ ou plus.');
INSERT INTO RLPROMOTIONDESC VALUES (5102, -1, 'Buy two garden hoses, get one free', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5103, -1, 'EUR 50 off large orders', 'Enter code HARBOR50 at checkout for EUR 50 off orders over EUR 1,000.');
INSERT INTO RLPROMOTIONDESC VALUES (5104, -1, '5% off bolts by the box', 'Buy bolts by the box on weekdays and save 5%.');

-- The member groups that a promotion targets; none: valid for all customers.
CREATE TABLE RLPROMOTIONMBRGRP (
  CALCODE_ID BIGINT NOT NULL,
  MBRGRP_ID BIGINT NOT NULL,
  PRIMARY KEY (CALCODE_ID, MBRGRP_ID)
);
INSERT INTO RLPROMOTIONMBRGRP VALUES (5102, 7002);
INSERT INTO RLPROMOTIONMBRGRP VALUES (5103, 7003);
INSERT INTO RLPROMOTIONMBRGRP VALUES (5103, 7004);

-- A promotion's redemptions, one row each time a shopper redeemed it.
CREATE TABLE RLPROMOTIONREDEMPTION (
  CALCODE_ID BIGINT NOT NULL,
  USERS_ID BIGINT NOT NULL
);
INSERT INTO RLPROMOTIONREDEMPTION VALUES (5102, 1003);
INSERT INTO RLPROMOTIONREDEMPTION VALUES (5102, 1003);
INSERT INTO RLPROMOTIONREDEMPTION VALUES (5103, 1001);
INSERT INTO RLPROMOTIONREDEMPTION VALUES (5103, 1002);
