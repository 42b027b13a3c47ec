-- Part admin: site and organization administration. The account policies that a user's logon follows
-- (USERREG.PLCYACCT_ID names one), and what the clones of each rule service (RULESERVICE, 20_promo.sql)
-- answered to the last status request, and the roles that each organization's members may be given.
-- Members, organizations and roles are the start's and the frame's.

-- Account policies: the rules that a logon follows (password rules, lockout).
CREATE TABLE PLCYACCT (
  PLCYACCT_ID INTEGER NOT NULL PRIMARY KEY,
  NAME VARCHAR(254) NOT NULL
);
INSERT INTO PLCYACCT VALUES (-1, 'Administrator account policy');
INSERT INTO PLCYACCT VALUES (-2, 'Shopper account policy');
INSERT INTO PLCYACCT VALUES (-3, 'Buyer account policy');

-- The rule services' status, one row a clone (a server that runs a copy of the service): STATUSCODE
-- 0 running, 1 stopped, 2 no answer, 3 failed.
CREATE TABLE RULESERVICESTATUS (
  SERVICENAME VARCHAR(254) NOT NULL,
  CLONENAME VARCHAR(254) NOT NULL,
  STATUSCODE INTEGER NOT NULL,
  PRIMARY KEY (SERVICENAME, CLONENAME)
);
INSERT INTO RULESERVICESTATUS VALUES ('ProductRecommendations', 'server1', 0);
INSERT INTO RULESERVICESTATUS VALUES ('ProductRecommendations', 'server2', 0);
INSERT INTO RULESERVICESTATUS VALUES ('ProductRecommendations', 'server3', 2);
INSERT INTO RULESERVICESTATUS VALUES ('SegmentScoring', 'server1', 1);
INSERT INTO RULESERVICESTATUS VALUES ('SegmentScoring', 'server2', 3);

-- The roles that a member may be given in an organization (the buyer console's roles panel offers them).
CREATE TABLE ORGENTROLE (
  ORGENTITY_ID BIGINT NOT NULL,
  ROLE_ID INTEGER NOT NULL,
  PRIMARY KEY (ORGENTITY_ID, ROLE_ID)
);
INSERT INTO ORGENTROLE VALUES (-2001, -1);
INSERT INTO ORGENTROLE VALUES (2001, -3);
INSERT INTO ORGENTROLE VALUES (2001, -4);
INSERT INTO ORGENTROLE VALUES (2001, -7);
INSERT INTO ORGENTROLE VALUES (2002, -3);
INSERT INTO ORGENTROLE VALUES (2002, -4);
INSERT INTO ORGENTROLE VALUES (3001, -8);
INSERT INTO ORGENTROLE VALUES (3001, -7);
INSERT INTO ORGENTROLE VALUES (3011, -8);
INSERT INTO ORGENTROLE VALUES (3002, -8);
