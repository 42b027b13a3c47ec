// res_common.js: the script that the response notebooks' General panels (rfq_w_response_general,
// rfq_n_response_general) include beside rfq_skippage.js. Those panels define their own checks,
// messages and model helpers, and call nothing of it: it holds no function of its own.
