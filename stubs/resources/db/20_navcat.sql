-- The sales catalog tools' rows: device formats, the display pages of categories, and the catalog
-- entries of the standard product sets. Ids agree with 00_start.sql and 10_shared.sql (stores 10001
-- and 10002, languages -1 to -3, categories 200xx, catalog entries 300xx) and with the product sets
-- of 20_catalog.sql (7501-7503).

-- Device formats: the kinds of device that a page is made for.
CREATE TABLE DEVICEFMT (
  DEVICEFMT_ID INTEGER NOT NULL PRIMARY KEY,
  DEVICETYPE_ID VARCHAR(64) NOT NULL
);
INSERT INTO DEVICEFMT VALUES (-1, 'Web browser');
INSERT INTO DEVICEFMT VALUES (-2, 'Mobile phone');
INSERT INTO DEVICEFMT VALUES (-3, 'E-mail');

-- Display pages of categories: the page (PAGENAME) that shows a category (CATGROUP_ID 0: every
-- category) of a store, in a language (NULL: every language) and device format, chosen by RANK;
-- FIELD1 and FIELD2 hold what the page is given besides.
CREATE TABLE DISPCGPREL (
  DISPCGPREL_ID BIGINT NOT NULL PRIMARY KEY,
  CATGROUP_ID BIGINT DEFAULT 0 NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  LANGUAGE_ID INTEGER,
  DEVICEFMT_ID INTEGER,
  PAGENAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(254),
  RANK DOUBLE,
  FIELD1 VARCHAR(254),
  FIELD2 VARCHAR(254)
);
INSERT INTO DISPCGPREL VALUES (11001, 0, 10001, NULL, -1, 'CategoryDisplay.jsp', 'Category page of every language', 1, NULL, NULL);
INSERT INTO DISPCGPREL VALUES (11002, 0, 10001, -2, -1, 'CategoryDisplay_fr.jsp', 'French category page', 2, 'fr', NULL);
INSERT INTO DISPCGPREL VALUES (11003, 0, 10001, -1, -2, 'CategoryDisplayMobile.jsp', 'Category page for phones', 3, 'small', 'wml');
INSERT INTO DISPCGPREL VALUES (11004, 20001, 10001, -1, -1, 'GardenDisplay.jsp', 'Garden category page', 1, NULL, NULL);
INSERT INTO DISPCGPREL VALUES (11011, 0, 10002, NULL, -1, 'TopCategoriesDisplay.jsp', 'Business category page', 1, NULL, NULL);
INSERT INTO DISPCGPREL VALUES (11012, 0, 10002, -3, -3, 'CategoryMail.jsp', 'Category newsletter in German', 2, 'newsletter', NULL);

-- The catalog entries of the standard product sets.
CREATE TABLE PRODSETREL (
  PRODUCTSET_ID BIGINT NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  PRIMARY KEY (PRODUCTSET_ID, CATENTRY_ID)
);
INSERT INTO PRODSETREL VALUES (7501, 30104);
INSERT INTO PRODSETREL VALUES (7501, 30105);
INSERT INTO PRODSETREL VALUES (7501, 30106);
INSERT INTO PRODSETREL VALUES (7502, 30101);
INSERT INTO PRODSETREL VALUES (7502, 30102);
INSERT INTO PRODSETREL VALUES (7502, 30103);
INSERT INTO PRODSETREL VALUES (7503, 30001);
INSERT INTO PRODSETREL VALUES (7503, 30002);
INSERT INTO PRODSETREL VALUES (7503, 30003);
INSERT INTO PRODSETREL VALUES (7503, 30010);
