-- Customer segmentation: countries and their states or provinces, customers' demographics, the
-- segments' conditions and their explicit members. Segments are the member groups of 10_shared.sql
-- (MBRGRP 7001-7004) and one group of the site's store group; customers are the users 1001-1004.

-- Countries, and the states or provinces of a country, with their names in each language.
CREATE TABLE COUNTRY (
  COUNTRYABBR CHAR(2) NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  NAME VARCHAR(128) NOT NULL,
  PRIMARY KEY (COUNTRYABBR, LANGUAGE_ID)
);
INSERT INTO COUNTRY VALUES ('US', -1, 'United States');
INSERT INTO COUNTRY VALUES ('CA', -1, 'Canada');
INSERT INTO COUNTRY VALUES ('FR', -1, 'France');
INSERT INTO COUNTRY VALUES ('DE', -1, 'Germany');
INSERT INTO COUNTRY VALUES ('GB', -1, 'United Kingdom');
INSERT INTO COUNTRY VALUES ('JP', -1, 'Japan');
INSERT INTO COUNTRY VALUES ('US', -2, 'États-Unis');
INSERT INTO COUNTRY VALUES ('CA', -2, 'Canada');
INSERT INTO COUNTRY VALUES ('FR', -2, 'France');
INSERT INTO COUNTRY VALUES ('DE', -2, 'Allemagne');
INSERT INTO COUNTRY VALUES ('GB', -2, 'Royaume-Uni');
INSERT INTO COUNTRY VALUES ('JP', -2, 'Japon');

CREATE TABLE STATEPROV (
  STATEPROVABBR VARCHAR(8) NOT NULL,
  COUNTRYABBR CHAR(2) NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  NAME VARCHAR(128) NOT NULL,
  PRIMARY KEY (STATEPROVABBR, COUNTRYABBR, LANGUAGE_ID)
);
INSERT INTO STATEPROV VALUES ('CA', 'US', -1, 'California');
INSERT INTO STATEPROV VALUES ('IL', 'US', -1, 'Illinois');
INSERT INTO STATEPROV VALUES ('MD', 'US', -1, 'Maryland');
INSERT INTO STATEPROV VALUES ('NY', 'US', -1, 'New York');
INSERT INTO STATEPROV VALUES ('OH', 'US', -1, 'Ohio');
INSERT INTO STATEPROV VALUES ('OR', 'US', -1, 'Oregon');
INSERT INTO STATEPROV VALUES ('BC', 'CA', -1, 'British Columbia');
INSERT INTO STATEPROV VALUES ('ON', 'CA', -1, 'Ontario');
INSERT INTO STATEPROV VALUES ('QC', 'CA', -1, 'Quebec');

-- A registered customer's demographics: GENDER, INCOME, MARITALSTATUS and JOBFUNCTION hold the values
-- of the store's UserRegistration property file; INTERESTS the customer's interests, comma-separated.
CREATE TABLE USERDEMO (
  USERS_ID BIGINT NOT NULL PRIMARY KEY,
  GENDER CHAR(1),
  INCOME VARCHAR(8),
  MARITALSTATUS CHAR(1),
  CHILDREN INTEGER,
  HOUSEHOLD INTEGER,
  JOBFUNCTION VARCHAR(8),
  INTERESTS VARCHAR(1024)
);
INSERT INTO USERDEMO VALUES (1001, 'M', '3', 'M', 2, 4, 'P', 'golf,gardening');
INSERT INTO USERDEMO VALUES (1002, 'F', '2', 'S', 0, 1, 'E', 'sailing,reading');
INSERT INTO USERDEMO VALUES (1003, 'F', '4', 'M', 1, 3, 'O', 'gardening,cooking');
INSERT INTO USERDEMO VALUES (1004, 'M', '3', 'S', 0, 2, 'M', 'landscaping');

-- A segment of the site's store group, which its stores list but do not change.
INSERT INTO MEMBER VALUES (7005, 'G', 1);
INSERT INTO MBRGRP VALUES (7005, -2001, 'Newsletter Readers', 'Customers who prefer to hear from us by e-mail', TIMESTAMP '2026-05-06 08:15:00', -1000);

-- A segment's conditions: a customer is in the segment when it meets every condition (and is not
-- excluded), or when it is included explicitly (MBRGRPMBR). CONDITION names the customer's
-- characteristic as the segment notebook's panels do (gender, interests, state, registrationDate,
-- segments...); OPERATOR is the panel's choice (oneOf, allOf, notOneOf; equalTo, greaterThanOrEqualTo,
-- lessThanOrEqualTo, range for counts; zero, greaterThan, lessThan, range for amounts; withinTheLast,
-- notWithinTheLast, before, after, range for dates). The values, in SEQUENCE order: the chosen values,
-- one or two numbers, a number of days, or one or two dates (yyyy-mm-dd).
CREATE TABLE MBRGRPCOND (
  MBRGRP_ID BIGINT NOT NULL,
  CONDITION VARCHAR(64) NOT NULL,
  OPERATOR VARCHAR(32) NOT NULL,
  PRIMARY KEY (MBRGRP_ID, CONDITION)
);
CREATE TABLE MBRGRPCONDVAL (
  MBRGRP_ID BIGINT NOT NULL,
  CONDITION VARCHAR(64) NOT NULL,
  SEQUENCE INTEGER NOT NULL,
  CONDVALUE VARCHAR(254) NOT NULL,
  PRIMARY KEY (MBRGRP_ID, CONDITION, SEQUENCE)
);
INSERT INTO MBRGRPCOND VALUES (7001, 'gender', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'gender', 1, 'F');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'gender', 2, 'M');
INSERT INTO MBRGRPCOND VALUES (7001, 'interests', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'interests', 1, 'gardening');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'interests', 2, 'landscaping');
INSERT INTO MBRGRPCOND VALUES (7001, 'state', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'state', 1, 'OR');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'state', 2, 'OH');
INSERT INTO MBRGRPCOND VALUES (7001, 'lastVisitDate', 'after');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'lastVisitDate', 1, '2026-06-01');
INSERT INTO MBRGRPCOND VALUES (7001, 'children', 'greaterThanOrEqualTo');
INSERT INTO MBRGRPCONDVAL VALUES (7001, 'children', 1, '1');
INSERT INTO MBRGRPCOND VALUES (7002, 'registrationDate', 'withinTheLast');
INSERT INTO MBRGRPCONDVAL VALUES (7002, 'registrationDate', 1, '90');
INSERT INTO MBRGRPCOND VALUES (7002, 'language', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7002, 'language', 1, 'en_US');
INSERT INTO MBRGRPCOND VALUES (7003, 'accountLocation', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7003, 'accountLocation', 1, 'US');
INSERT INTO MBRGRPCOND VALUES (7003, 'registrationDate', 'range');
INSERT INTO MBRGRPCONDVAL VALUES (7003, 'registrationDate', 1, '2024-01-01');
INSERT INTO MBRGRPCONDVAL VALUES (7003, 'registrationDate', 2, '2025-06-30');
INSERT INTO MBRGRPCOND VALUES (7004, 'segments', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7004, 'segments', 1, 'Wholesale Accounts');
INSERT INTO MBRGRPCOND VALUES (7004, 'company', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7004, 'company', 1, 'Acme Buyers Inc.');
INSERT INTO MBRGRPCONDVAL VALUES (7004, 'company', 2, 'Northwind Traders');
INSERT INTO MBRGRPCOND VALUES (7005, 'preferredCommunication', 'oneOf');
INSERT INTO MBRGRPCONDVAL VALUES (7005, 'preferredCommunication', 1, 'E');

-- The customers that the segments include or exclude by name (7003 and 7004 include organizations in
-- 10_shared.sql, and so the customers under them).
INSERT INTO MBRGRPMBR VALUES (7001, 1002, '0');
INSERT INTO MBRGRPMBR VALUES (7001, 1004, '0');
INSERT INTO MBRGRPMBR VALUES (7001, 1001, '1');
INSERT INTO MBRGRPMBR VALUES (7002, 1003, '0');
INSERT INTO MBRGRPMBR VALUES (7002, 1001, '1');
INSERT INTO MBRGRPMBR VALUES (7002, 1004, '1');
INSERT INTO MBRGRPMBR VALUES (7003, 1004, '1');
INSERT INTO MBRGRPMBR VALUES (7004, 1002, '1');
INSERT INTO MBRGRPMBR VALUES (7005, 1003, '0');
