-- Part frame: the tools' frame (ToolsUI) shows the request's store with its fulfillment center, and the
-- user's roles, which also choose the menus that the user sees.

-- Fulfillment centers, by the ids that STORE.FFMCENTER_ID names.
CREATE TABLE FFMCENTER (
  FFMCENTER_ID INTEGER NOT NULL PRIMARY KEY,
  MEMBER_ID BIGINT,
  NAME VARCHAR(254) NOT NULL
);
INSERT INTO FFMCENTER VALUES (10101, 2001, 'Riverside Warehouse');
INSERT INTO FFMCENTER VALUES (10102, 2002, 'Harbor Distribution Center');

-- The roles that a member may play in an organization.
CREATE TABLE ROLE (
  ROLE_ID INTEGER NOT NULL PRIMARY KEY,
  NAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(512)
);
INSERT INTO ROLE VALUES (-1, 'Site Administrator', 'Administers the site and its stores');
INSERT INTO ROLE VALUES (-3, 'Seller', 'Manages a store''s business');
INSERT INTO ROLE VALUES (-4, 'Account Representative', 'Manages the accounts of business customers');
INSERT INTO ROLE VALUES (-5, 'Marketing Manager', 'Manages campaigns and customer segments');
INSERT INTO ROLE VALUES (-6, 'Product Manager', 'Manages the catalog and its prices');
INSERT INTO ROLE VALUES (-7, 'Customer Service Representative', 'Helps customers with their orders');
INSERT INTO ROLE VALUES (-8, 'Buyer Administrator', 'Administers a buyer organization');

-- Each member's roles, in an organization.
CREATE TABLE MBRROLE (
  MEMBER_ID BIGINT NOT NULL,
  ROLE_ID INTEGER NOT NULL,
  ORGENTITY_ID BIGINT NOT NULL,
  PRIMARY KEY (MEMBER_ID, ROLE_ID, ORGENTITY_ID)
);
INSERT INTO MBRROLE VALUES (-1000, -1, -2001);
INSERT INTO MBRROLE VALUES (1004, -4, 2001);
INSERT INTO MBRROLE VALUES (1004, -7, 2001);
INSERT INTO MBRROLE VALUES (1001, -8, 3001);
